/*
 * Wraps a subclass's content in a shared title-bar layout, with a status bar strip, left and right
 * buttons, a title, a divider and a red dot. onCreateView inflates the frame and moves the view
 * from createContentView into its content container. initWidget must run after onCreateView,
 * because it looks up every title-bar widget inside parentView. Several setters, such as
 * showRightIV, setTitleStr and showRedView, do not null-check, so they also need initWidget to
 * have run. getRefreshView swaps the content container for a pull-to-refresh view inflated from a
 * stub.
 */
package com.base.basemodule.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.basemodule.MarqueeTextView;
import com.base.basemodule.R;
import com.base.basemodule.utils.StatusBarCompat;
import com.base.networkmodule.iimp.ILoading;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class SimpleTitleBaseFragment extends BaseFragment {
    private LinearLayout ll_back;
    private MarqueeTextView tv_title;
    private RelativeLayout relativeRight;
    private TextView tv_right, tv_left;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_title;
    private ImageView statusBar;
    private RelativeLayout rl_title;
    private RelativeLayout appBarLayout;
    private View lineView;
    /**
     * Root inflated by onCreateView. Every lookup in initWidget and getRefreshView searches inside
     * it, so it must be set before those run.
     */
    protected View parentView;
    /**
     * Holder of the pull-to-refresh stubs. It stays null until getRefreshView first looks it up,
     * and onCreateView resets it for each new view.
     */
    private View refreshView;
    /**
     * Assigned only when createContentView returns a view, which is why contentWithTop and
     * getRefreshView null-check it.
     */
    private FrameLayout ll_content;
    private View redView;
    private RelativeLayout main_bg;

    /**
     * Called once per onCreateView. Returning null leaves the content container empty, as a screen
     * built on getRefreshView may need.
     */
    public abstract View createContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root params are not resolved against a container; the
        // fragment framework attaches the returned view itself.
        parentView = inflater.inflate(R.layout.simple_title_base_activity, null);
        // The refresh holder of an earlier view is not reused; getRefreshView looks it up again.
        refreshView = null;
        View contentView = createContentView();
        if (contentView != null) {
            ll_content = (FrameLayout) parentView.findViewById(R.id.ll_content);
            // A view can have only one parent. A content view still attached elsewhere, for
            // example to the container of an earlier view, would make addView throw
            // IllegalStateException.
            if (contentView.getParent() != null) {
                ViewGroup parentViewGroup = ((ViewGroup) contentView.getParent());
                parentViewGroup.removeView(contentView);
            }
            ll_content.addView(contentView);
        }
        return parentView;
    }

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
        main_bg = (RelativeLayout) parentView.findViewById(R.id.main_bg);
        ll_back = (LinearLayout) parentView.findViewById(R.id.ll_back);
        rl_title = (RelativeLayout) parentView.findViewById(R.id.rl_title);
        appBarLayout = (RelativeLayout) parentView.findViewById(R.id.appbar_layout);
        statusBar = parentView.findViewById(R.id.statusbar);

        iv_title = (ImageView) parentView.findViewById(R.id.iv_title);
        tv_right = (TextView) parentView.findViewById(R.id.tv_right);
        tv_left = (TextView) parentView.findViewById(R.id.tv_left);
        iv_right = (ImageView) parentView.findViewById(R.id.iv_right);
        iv_left = (ImageView) parentView.findViewById(R.id.iv_left);
        tv_title = (MarqueeTextView) parentView.findViewById(R.id.tv_title);
        relativeRight = (RelativeLayout) parentView.findViewById(R.id.relativeRight);
        //横线区域
        lineView = parentView.findViewById(R.id.view);
        // The divider starts hidden and the title bar starts white; showLineView brings the
        // divider back.
        lineView.setVisibility(View.GONE);
        rl_title.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));

        //小红点区域
        redView = parentView.findViewById(R.id.redView);
        hideRedView();

        //状态栏配置
        if (getBaseAppCompatActivity().isConfigStatusbar()) {
            configStatusBar();
        } else {
            statusBar.setVisibility(View.GONE);
        }
        // Runs last, so the back region, left text and left image all start hidden. A subclass
        // calls showLeftIV or showLeftTV after initWidget to show one.
        hideLeft();
    }


    public LinearLayout getLeftRegion() {
        return ll_back;
    }

    public void configStatusBar() {
        statusBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        // Matches the strip to the system status bar height. Because changeStatusBarTextColor
        // requests a fullscreen layout, the window draws under the system bar and the strip fills
        // that space.
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getActivity());
        statusBar.setLayoutParams(layoutParams);
        //默认黑色字体
        changeStatusBarTextColor(true);
    }

    public void hideLineView() {
        if (lineView != null) {
            lineView.setVisibility(View.GONE);
        }
    }

    public void showLineView() {
        if (lineView != null) {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    protected TextView showRightTV(String content) {
        tv_right.setVisibility(View.VISIBLE);
        // Concatenating with "" turns a null argument into the text "null" rather than passing
        // null to setText.
        tv_right.setText("" + content);
        //让iv隐藏
        hideRightIV();
        return tv_right;
    }

    public ImageView setIvTitleRes(int res) {
        // Title text and title image are exclusive. tv_title is not null-checked here, unlike
        // iv_title.
        tv_title.setVisibility(View.GONE);
        if (iv_title != null) {
            iv_title.setVisibility(View.VISIBLE);
            iv_title.setImageResource(res);
        }
        return iv_title;
    }

    public TextView setTitleStr(String titleStr) {
        iv_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("" + titleStr);
        return tv_title;
    }

    /**
     * 设置标题颜色
     */
    public TextView setTitleTextColor(int color) {
        iv_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        // color is a colour resource id resolved through ContextCompat, not an ARGB value.
        tv_title.setTextColor(ContextCompat.getColor(getContext(), color));
        return tv_title;
    }

    /**
     * 设置标题字号
     */
    public TextView setTitleTextSize(int textSize) {
        iv_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        // TextView.setTextSize with a single argument reads the value as scaled pixels (sp).
        tv_title.setTextSize(textSize);
        return tv_title;
    }

    protected void hideLeftIV() {
        // Every left-side helper hides ll_back first, so these methods never show the back region
        // together with the custom left text or image.
        hideBackView();
        if (iv_left != null) {
            iv_left.setVisibility(View.GONE);
        }
    }

    protected void hideLeftTV() {
        hideBackView();
        if (tv_left != null) {
            tv_left.setVisibility(View.GONE);
        }
    }

    protected void hideLeft() {
        hideLeftTV();
        hideLeftIV();
    }

    protected ImageView showLeftIV(int imgRes) {
        hideBackView();
        if (iv_left != null) {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(imgRes);
        }
        return iv_left;
    }

    protected ImageView showLeftIV() {
        hideBackView();
        if (iv_left != null) {
            iv_left.setVisibility(View.VISIBLE);
        }
        return iv_left;
    }


    protected TextView showLeftTV(String content) {
        hideBackView();
        if (tv_left != null) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText("" + content);
        }
        return tv_left;
    }

    private void hideBackView() {
        if (ll_back != null) {
            ll_back.setVisibility(View.GONE);
        }
    }

    protected void hideRightTV() {
        if (tv_right != null) {
            tv_right.setVisibility(View.GONE);
        }
    }

    protected void hideRightIV() {
        // Hides the container as well as the image, so the empty right slot takes no space.
        relativeRight.setVisibility(View.GONE);
        if (iv_right != null) {
            iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * 设置titlebar的背景颜色。
     */
    protected void setTitleBarBg(int colorId) {
        if (appBarLayout != null) {
            // colorId is a resource id; setTitleBarBgByValue takes an already resolved colour
            // instead.
            appBarLayout.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * 设置titlebar的背景资源。
     */
    protected void setTitleBarResBg(int resId) {
        if (appBarLayout != null) {
            appBarLayout.setBackgroundResource(resId);
        }
    }

    protected View getAppBarLayout() {
        return appBarLayout;
    }

    public void setTitleBarBgByValue(int color) {
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置statusbar的颜色。
     */
    protected void setStatusBarColor(int colorId) {
        if (statusBar != null) {
            statusBar.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    public void setStatusBarColorValue(int color) {
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * 设置statusbar的图片。
     */
    protected void setStatusBarBg(Bitmap bitmap) {
        if (statusBar != null) {
            // statusBar is an ImageView. A bitmap sets its image, drawn over the background, while
            // the int overload below replaces the background.
            statusBar.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置statusbar的背景图片。
     */
    protected void setStatusBarBg(int bitmapRes) {
        if (statusBar != null) {
            statusBar.setBackgroundResource(bitmapRes);
        }
    }

    /**
     * visiable is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBarLayoutVisiable(int visiable) {
        appBarLayout.setVisibility(visiable);
    }

    protected void hideRight() {
        hideRightTV();
        hideRightIV();
    }

    protected ImageView showRightIV(int imgRes) {
        relativeRight.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(imgRes);
        return iv_right;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    protected void hideTitleBar(boolean configStatusBar) {
        if (rl_title != null) {
            appBarLayout.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
            // The strip stays visible only when the caller asks for it and status bar config is
            // on. For example, hideTitleBar(true) with config off still hides it.
            statusBar.setVisibility(configStatusBar && getBaseAppCompatActivity().isConfigStatusbar() ? View.VISIBLE : View.GONE);
        }
    }

    protected View getStatusBar() {
        return statusBar;
    }

    protected void showTitleBar() {
        if (rl_title != null) {
            // Does not touch the status bar strip, so a strip hidden by hideTitleBar(false) stays
            // hidden.
            appBarLayout.setVisibility(View.VISIBLE);
            rl_title.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleBarColor(int resid) {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
            // resid is a colour resource. Setting a colour also makes the title row visible.
            rl_title.setBackgroundColor(ContextCompat.getColor(getContext(), resid));
        }
    }

    protected void setTitleBarRes(int resid) {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
            rl_title.setBackgroundResource(resid);
        }
    }

    /**
     * Empty hook; cancelLoading calls cancelGifLoading before the base dismissal, so an override
     * runs on every cancel.
     */
    @Override
    public void showGifLoading() {

    }

    @Override
    public void cancelGifLoading() {

    }

    @Override
    public Dialog cancelLoading() {
        cancelGifLoading();
        return super.cancelLoading();
    }

    @Override
    public void showErrorNetPage(ILoading.ErrorType type) {

    }

    @Override
    public void cancleErrorNetPage() {

    }

    /**
     * 内容区域铺满父布局
     */
    protected void contentWithTop(boolean haveTopView) {
        // The new MATCH_PARENT params carry no position rules, so the content container fills its
        // parent, including the area under the title bar.
        RelativeLayout.LayoutParams contentViewLayoutParams = null;
        if (ll_content != null) {
            contentViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            ll_content.setLayoutParams(contentViewLayoutParams);
        }
    }

    /**
     * 下拉刷新显示视图
     */
    protected void pullToRefreshWithTop() {
        RelativeLayout.LayoutParams contentViewLayoutParams = null;
        // Has an effect only after getRefreshView has set refreshView.
        if (refreshView != null) {
            contentViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            refreshView.setLayoutParams(contentViewLayoutParams);
        }
    }

    /***
     * 下拉刷新控件
     */
    protected PullToRefreshBase getRefreshView(SimpleTitleBaseActivity.RefreshViewType type) {
        // The refresh view is shown in place of the normal content. refreshView is looked up once
        // per view and kept for later calls.
        if (ll_content != null) {
            // The refresh view replaces the normal content, so the content container is hidden.
            ll_content.setVisibility(View.GONE);
        }
        if (refreshView == null) {
            refreshView = parentView.findViewById(R.id.pullToRefreshViewStub);
            refreshView.setVisibility(View.VISIBLE);
        }

        ViewStub viewStub;
        // GRIDVIEW, WEBVIEW and SCROLLVIEW pick their own stubs; every other type falls to the
        // list-view stub.
        switch (type) {
            case GRIDVIEW:
                viewStub = (ViewStub) refreshView.findViewById(R.id.pullToRefreshGridView);
                break;
            case WEBVIEW:
                viewStub = (ViewStub) refreshView.findViewById(R.id.pullToRefreshWebView);
                break;
            case SCROLLVIEW:
                viewStub = (ViewStub) refreshView.findViewById(R.id.pullToRefreshScrollView);
                break;
            default:
                viewStub = (ViewStub) refreshView.findViewById(R.id.pullToRefreshListView);
                break;
        }
        // ViewStub.inflate removes the stub from the hierarchy and returns the inflated layout,
        // which is cast to PullToRefreshBase.
        PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) viewStub.inflate();
        // Mode.BOTH allows pulling from both the start and the end; initRefreshView is inherited
        // from BaseFragment.
        initRefreshView(PullToRefreshBase.Mode.BOTH, pullToRefreshBase);
        return pullToRefreshBase;
    }


    public void showRedView() {
        // redView is not null-checked, so this needs initWidget to have run.
        redView.setVisibility(View.VISIBLE);
    }

    public void hideRedView() {
        redView.setVisibility(View.GONE);
    }

    /**
     * 改变状态栏字体颜色
     */
    public void changeStatusBarTextColor(boolean isBlack) {
        // The test is strictly greater than M, so API 23 and lower get only the drawable
        // background and no flag change.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (isBlack) {
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the window draw under the status bar,
                // where the strip sits. LIGHT_STATUS_BAR asks for dark icons, so the strip is set
                // white to match.
                getBaseAppCompatActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                statusBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white));
            } else {
                getBaseAppCompatActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusBar.setBackgroundResource(R.drawable.rectangle_first_pager_top_bg);
            }
        } else {
            statusBar.setBackgroundResource(R.drawable.rectangle_first_pager_top_bg);
        }
    }


}
