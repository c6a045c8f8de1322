/*
 * Wires the list activity's fields to views under the given root and routes back-button clicks to
 * onViewClicked; unbind undoes both. The one-argument constructor uses the window's decor view as
 * root, so the content view must already be set. Each lookup throws with a message naming the
 * field if the id is missing from the layout or has the wrong view type.
 */
package com.zentatra.examedu.ui.questionbanklist;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zentatra.examedu.R;
import com.zentatra.examedu.view.FontTextView;

public class QuestionBankListActivity_ViewBinding implements Unbinder {
  private QuestionBankListActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view7f0a00f1;

  public QuestionBankListActivity_ViewBinding(QuestionBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionBankListActivity_ViewBinding(final QuestionBankListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_button, "field 'ivBackButton' and method 'onViewClicked'");
    target.ivBackButton = Utils.castView(view, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
    view7f0a00f1 = view;
    // DebouncingOnClickListener drops clicks that follow the first too closely, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_cur_title, "field 'tvTitle'", FontTextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", TabLayout.class);
    target.vp2Content = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'vp2Content'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    QuestionBankListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching an
    // already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackButton = null;
    target.tvTitle = null;
    target.tabContainer = null;
    target.vp2Content = null;

    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
  }
}
