/*
 * Binds the page activity's title bar background, back button, title and fragment container under
 * the given root, and sends back-button clicks to onViewClicked. The single-argument form takes
 * the window's decor view, so it only finds these views once the content view is set. Any id that
 * is missing or has the wrong type makes construction throw with a message naming the field.
 */
package com.zentatra.examedu.ui.questionbanklist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.examedu.R;
import com.zentatra.examedu.view.FontTextView;

public class QuestionBankPageActivity_ViewBinding implements Unbinder {
  private QuestionBankPageActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view7f0a00f1;

  public QuestionBankPageActivity_ViewBinding(QuestionBankPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionBankPageActivity_ViewBinding(final QuestionBankPageActivity target, View source) {
    this.target = target;

    View view;
    target.vTitleBarBg = Utils.findRequiredView(source, R.id.v_title_bar_bg, "field 'vTitleBarBg'");
    view = Utils.findRequiredView(source, R.id.iv_back_button, "field 'ivBackButton' and method 'onViewClicked'");
    target.ivBackButton = Utils.castView(view, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
    view7f0a00f1 = view;
    // The listener is debounced, so quick repeated taps close the activity through a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCurTitle = Utils.findRequiredViewAsType(source, R.id.tv_cur_title, "field 'tvCurTitle'", FontTextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuestionBankPageActivity target = this.target;
    // target is cleared before the fields, so unbinding twice throws rather than clearing an
    // already released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleBarBg = null;
    target.ivBackButton = null;
    target.tvCurTitle = null;
    target.flContainer = null;

    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
  }
}
