/*
 * Binds the page fragment's grid RecyclerView under the given root, throwing with the field name
 * if the view is missing or is not a RecyclerView. unbind clears the field and throws if called a
 * second time.
 */
package com.zentatra.examedu.ui.questionbanklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatra.examedu.R;

public class QuestionBankPageFragment_ViewBinding implements Unbinder {
  private QuestionBankPageFragment target;

  public QuestionBankPageFragment_ViewBinding(QuestionBankPageFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionBankPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
