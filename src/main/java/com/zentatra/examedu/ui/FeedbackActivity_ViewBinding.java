/*
 * Connects FeedbackActivity's two view fields to its layout and routes the submit button's clicks
 * to onViewClicked. The constructor finds and casts each required view and keeps the button in
 * view7f0a0079. unbind later clears the fields and the listener, and may run only once.
 */
package com.zentatra.examedu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.examedu.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view7f0a0079;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source view given, the ids are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedContent = Utils.findRequiredViewAsType(source, R.id.et_feed_content, "field 'etFeedContent'", EditText.class);
    // One lookup serves both the btnSubmit field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0a0079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedContent = null;
    target.btnSubmit = null;

    view7f0a0079.setOnClickListener(null);
    view7f0a0079 = null;
  }
}
