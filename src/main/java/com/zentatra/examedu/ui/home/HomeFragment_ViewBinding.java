/*
 * Connects a home fragment to its inflated layout. The constructor looks up each required view
 * under the given root, stores it in the fragment's fields, and routes taps on six views to the
 * fragment's single onViewClicked method, which receives the tapped view. Each clickable view is
 * also kept in this class so that unbind can later detach its listener. unbind must follow the
 * constructor and may succeed only once: it clears the fragment's view fields and the listeners,
 * and a second call throws.
 */
package com.zentatra.examedu.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.widget.DNDrawerLayout;
import com.zentatra.examedu.base.widget.DNFontTextView;
import com.zentatra.examedu.view.RoundAngleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other fields ending in
   * ClickView do the same job for their views.
   */
  private View ivDrawMenuClickView;

  private View vThemeModeClickAreaClickView;

  private View vMyFavoritesClickAreaClickView;

  private View vFeedBackClickAreaClickView;

  /**
   * The agreement and privacy views have no field in the fragment, so this reference and the next
   * are the only way unbind reaches them.
   */
  private View tvAgreementClickView;

  private View tvPrivacyClickView;

  /**
   * Every lookup is required: if the source tree lacks an id, or a view has the wrong class, the
   * library throws an exception that names the quoted field. So source must be the fragment's
   * inflated layout.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", DNFontTextView.class);
    target.vMiddleLine = Utils.findRequiredView(source, R.id.v_middle_line, "field 'vMiddleLine'");
    target.rvHomeContainer = Utils.findRequiredViewAsType(source, R.id.rv_home_container, "field 'rvHomeContainer'", RecyclerView.class);
    View view;
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_draw_menu, "field 'ivDrawMenu' and method 'onViewClicked'");
    target.ivDrawMenu = Utils.castView(view, R.id.iv_draw_menu, "field 'ivDrawMenu'", RoundAngleImageView.class);
    ivDrawMenuClickView = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled on the next
    // main-thread pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same method, so the fragment must tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.ivThemeMode = Utils.findRequiredViewAsType(source, R.id.iv_theme_mode, "field 'ivThemeMode'", ImageView.class);
    target.tvThemeMode = Utils.findRequiredViewAsType(source, R.id.tv_theme_mode, "field 'tvThemeMode'", DNFontTextView.class);
    view = Utils.findRequiredView(source, R.id.v_theme_mode_click_area, "field 'vThemeModeClickArea' and method 'onViewClicked'");
    target.vThemeModeClickArea = view;
    vThemeModeClickAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTextSize = Utils.findRequiredViewAsType(source, R.id.iv_text_size, "field 'ivTextSize'", ImageView.class);
    target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", DNFontTextView.class);
    // The text-size and about-us areas are bound as fields only; no listener is attached to them
    // here.
    target.vTextSizeClickArea = Utils.findRequiredView(source, R.id.v_text_size_click_area, "field 'vTextSizeClickArea'");
    target.ivMyFavorites = Utils.findRequiredViewAsType(source, R.id.iv_my_favorites, "field 'ivMyFavorites'", ImageView.class);
    target.tvMyFavorites = Utils.findRequiredViewAsType(source, R.id.tv_my_favorites, "field 'tvMyFavorites'", DNFontTextView.class);
    view = Utils.findRequiredView(source, R.id.v_my_favorites_click_area, "field 'vMyFavoritesClickArea' and method 'onViewClicked'");
    target.vMyFavoritesClickArea = view;
    vMyFavoritesClickAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAboutUs = Utils.findRequiredViewAsType(source, R.id.iv_about_us, "field 'ivAboutUs'", ImageView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", DNFontTextView.class);
    target.vAboutUsClickArea = Utils.findRequiredView(source, R.id.v_about_us_click_area, "field 'vAboutUsClickArea'");
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.iv_feed_back, "field 'ivFeedBack'", ImageView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvFeedBack'", DNFontTextView.class);
    view = Utils.findRequiredView(source, R.id.v_feed_back_click_area, "field 'vFeedBackClickArea' and method 'onViewClicked'");
    target.vFeedBackClickArea = view;
    vFeedBackClickAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fabClose = Utils.findRequiredViewAsType(source, R.id.fab_close, "field 'fabClose'", FloatingActionButton.class);
    target.rootDrawer = Utils.findRequiredViewAsType(source, R.id.root_drawer, "field 'rootDrawer'", DNDrawerLayout.class);
    target.drawMenu = Utils.findRequiredView(source, R.id.draw_menu, "field 'drawMenu'");
    // Bound only for its click, with no fragment field receiving this view.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the next line, so only the first call gets past this check and a second
    // one fails instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means fragment code that reads them after unbind sees null rather
    // than a view from a discarded layout.
    target.tvAppName = null;
    target.vMiddleLine = null;
    target.rvHomeContainer = null;
    target.ivDrawMenu = null;
    target.ivThemeMode = null;
    target.tvThemeMode = null;
    target.vThemeModeClickArea = null;
    target.ivTextSize = null;
    target.tvTextSize = null;
    target.vTextSizeClickArea = null;
    target.ivMyFavorites = null;
    target.tvMyFavorites = null;
    target.vMyFavoritesClickArea = null;
    target.ivAboutUs = null;
    target.tvAboutUs = null;
    target.vAboutUsClickArea = null;
    target.ivFeedBack = null;
    target.tvFeedBack = null;
    target.vFeedBackClickArea = null;
    target.fabClose = null;
    target.rootDrawer = null;
    target.drawMenu = null;

    // Each anonymous listener captured the fragment, so removing it breaks the link from the view
    // back to the fragment before the stored view is dropped.
    ivDrawMenuClickView.setOnClickListener(null);
    ivDrawMenuClickView = null;
    vThemeModeClickAreaClickView.setOnClickListener(null);
    vThemeModeClickAreaClickView = null;
    vMyFavoritesClickAreaClickView.setOnClickListener(null);
    vMyFavoritesClickAreaClickView = null;
    vFeedBackClickAreaClickView.setOnClickListener(null);
    vFeedBackClickAreaClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    tvPrivacyClickView.setOnClickListener(null);
    tvPrivacyClickView = null;
  }
}
