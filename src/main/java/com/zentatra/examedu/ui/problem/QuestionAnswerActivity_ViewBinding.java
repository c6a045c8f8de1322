/*
 * Binds a question-answer activity's views to its fields. It also routes taps on eight of those
 * views, each stored as a field as well, to the activity's onViewClicked method, which receives
 * the tapped view. Binding happens in the constructor, either from an explicit root view or from
 * the window's decor view. unbind then releases the fields and listeners, and it may run only
 * once.
 */
package com.zentatra.examedu.ui.problem;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zentatra.examedu.R;
import com.zentatra.examedu.view.FontTextView;

public class QuestionAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; checking it is how a second unbind is refused.
   */
  private QuestionAnswerActivity target;

  /**
   * Each field ending in ClickView keeps a view that got a listener, so unbind can detach the
   * listener without going through the activity's fields.
   */
  private View ivBackButtonClickView;

  private View ivFavoriteClickView;

  private View ivChangeTypeClickView;

  private View tvNotInterestedClickView;

  private View tvProblemTotalCountClickView;

  private View tvProblemCurIndexClickView;

  private View ivSequenceClickView;

  private View ivChangeTextSizeClickView;

  /**
   * Uses the whole window as the search root, so it must run after the activity's content view is
   * set. Otherwise the first required lookup throws.
   */
  public QuestionAnswerActivity_ViewBinding(QuestionAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing under source, or a view of the wrong class, stops binding with an exception
   * that names the quoted field; views bound before that point stay assigned.
   */
  public QuestionAnswerActivity_ViewBinding(final QuestionAnswerActivity target, View source) {
    this.target = target;

    // The title bar background is a plain View, so no cast is needed.
    target.vTitleBarBg = Utils.findRequiredView(source, R.id.v_title_bar_bg, "field 'vTitleBarBg'");
    View view;
    // Found as a View, then cast to ImageView for the field. The uncast reference is the one that
    // gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_button, "field 'ivBackButton' and method 'onViewClicked'");
    target.ivBackButton = Utils.castView(view, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
    ivBackButtonClickView = view;
    // The listener captures target, so the view holds the activity until unbind removes it. A tap
    // that arrives before clicks are re-enabled on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurTitle = Utils.findRequiredViewAsType(source, R.id.tv_cur_title, "field 'tvCurTitle'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    ivFavoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_type, "field 'ivChangeType' and method 'onViewClicked'");
    target.ivChangeType = Utils.castView(view, R.id.iv_change_type, "field 'ivChangeType'", ImageView.class);
    ivChangeTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab strip and the pager are bound as fields only; no click handling is attached to them
    // here.
    target.tabQuestionIndex = Utils.findRequiredViewAsType(source, R.id.tab_question_index, "field 'tabQuestionIndex'", TabLayout.class);
    target.vp2QuestionContainer = Utils.findRequiredViewAsType(source, R.id.vp2_question_container, "field 'vp2QuestionContainer'", ViewPager2.class);
    target.vBottomArea = Utils.findRequiredView(source, R.id.v_bottom_area, "field 'vBottomArea'");
    view = Utils.findRequiredView(source, R.id.tv_not_interested, "field 'tvNotInterested' and method 'onViewClicked'");
    target.tvNotInterested = Utils.castView(view, R.id.tv_not_interested, "field 'tvNotInterested'", FontTextView.class);
    tvNotInterestedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count and index labels are click targets too, and each tap hands the label itself to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_problem_total_count, "field 'tvProblemTotalCount' and method 'onViewClicked'");
    target.tvProblemTotalCount = Utils.castView(view, R.id.tv_problem_total_count, "field 'tvProblemTotalCount'", FontTextView.class);
    tvProblemTotalCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem_cur_index, "field 'tvProblemCurIndex' and method 'onViewClicked'");
    target.tvProblemCurIndex = Utils.castView(view, R.id.tv_problem_cur_index, "field 'tvProblemCurIndex'", FontTextView.class);
    tvProblemCurIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sequence, "field 'ivSequence' and method 'onViewClicked'");
    target.ivSequence = Utils.castView(view, R.id.iv_sequence, "field 'ivSequence'", ImageView.class);
    ivSequenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_text_size, "field 'ivChangeTextSize' and method 'onViewClicked'");
    target.ivChangeTextSize = Utils.castView(view, R.id.iv_change_text_size, "field 'ivChangeTextSize'", ImageView.class);
    ivChangeTextSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionAnswerActivity target = this.target;
    // this.target is nulled on the next line, so only the first call passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means activity code that touches them after unbind sees null instead of
    // a view from a finished binding.
    target.vTitleBarBg = null;
    target.ivBackButton = null;
    target.tvCurTitle = null;
    target.ivFavorite = null;
    target.ivChangeType = null;
    target.tabQuestionIndex = null;
    target.vp2QuestionContainer = null;
    target.vBottomArea = null;
    target.tvNotInterested = null;
    target.tvProblemTotalCount = null;
    target.tvProblemCurIndex = null;
    target.ivSequence = null;
    target.ivChangeTextSize = null;

    // Removing each listener drops the view's reference to the activity captured by the anonymous
    // listener; the saved view is then released.
    ivBackButtonClickView.setOnClickListener(null);
    ivBackButtonClickView = null;
    ivFavoriteClickView.setOnClickListener(null);
    ivFavoriteClickView = null;
    ivChangeTypeClickView.setOnClickListener(null);
    ivChangeTypeClickView = null;
    tvNotInterestedClickView.setOnClickListener(null);
    tvNotInterestedClickView = null;
    tvProblemTotalCountClickView.setOnClickListener(null);
    tvProblemTotalCountClickView = null;
    tvProblemCurIndexClickView.setOnClickListener(null);
    tvProblemCurIndexClickView = null;
    ivSequenceClickView.setOnClickListener(null);
    ivSequenceClickView = null;
    ivChangeTextSizeClickView.setOnClickListener(null);
    ivChangeTextSizeClickView = null;
  }
}
