/*
 * Binds MyFavoritesActivity's view fields from its layout, wires the back button's clicks to
 * onViewClicked, and undoes both in unbind. The one-argument constructor binds against the
 * window's decor view. Each lookup is required, so a missing id fails at bind time with the field
 * name in the message.
 */
package com.zentatra.examedu.ui.favorite;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zentatra.examedu.R;
import com.zentatra.examedu.view.FontTextView;

public class MyFavoritesActivity_ViewBinding implements Unbinder {
  private MyFavoritesActivity target;

  private View view7f0a00f1;

  public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavoritesActivity_ViewBinding(final MyFavoritesActivity target, View source) {
    this.target = target;

    View view;
    target.vTitleBarBg = Utils.findRequiredView(source, R.id.v_title_bar_bg, "field 'vTitleBarBg'");
    // This one lookup serves both the field and the click handler. The view is kept in
    // view7f0a00f1 so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_button, "field 'ivBackButton' and method 'onViewClicked'");
    target.ivBackButton = Utils.castView(view, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
    view7f0a00f1 = view;
    // The debouncing listener ignores clicks that arrive in quick succession before calling
    // onViewClicked, which leads to onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", FontTextView.class);
    target.tabPageTitle = Utils.findRequiredViewAsType(source, R.id.tab_page_title, "field 'tabPageTitle'", TabLayout.class);
    target.vp2Content = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'vp2Content'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MyFavoritesActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleBarBg = null;
    target.ivBackButton = null;
    target.tvPageTitle = null;
    target.tabPageTitle = null;
    target.vp2Content = null;

    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
  }
}
