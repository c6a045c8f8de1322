/*
 * Wraps each subclass layout in a shared frame holding a status bar placeholder, a title bar with
 * left, centre and right views, and a content area. onCreate installs the frame, and the three
 * setContentView overrides add the subclass view into the ll_content frame rather than replacing
 * the window content. initWidget looks up the title views and sizes the status bar placeholder,
 * initIntentAndMemData makes the left views close the activity, and the many setters then switch
 * title text against title image, left and right text against images, and backgrounds.
 * getRefreshView hides the content frame and inflates a pull-to-refresh view from a ViewStub
 * instead. View fields stay null until initWidget runs, so setters without null checks must come
 * after it.
 */
package com.base.basemodule.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.base.basetoolutilsmodule.measureutils.ConversionUtils;
import com.base.networkmodule.iimp.ILoading;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SimpleTitleBaseActivity extends BaseAbstractActivity {

    protected View parentView;

    private ImageView statusBar;

    /**
     * Holds the right-side image; showing right text hides it and showRightIV or showRigtIV shows
     * it again.
     */
    RelativeLayout relativeRight;

    private ImageView iv_title;

    private LinearLayout ll_back;

    private FrameLayout ll_content;

    private TextView tv_right, tv_left;
    private ImageView iv_left, iv_right;

    private MarqueeTextView tv_title;

    private View lineView;
    private View refreshView;
    /**
     * Hidden in initWidget and toggled only through showRedView and hideRedView.
     */
    private View redView;

    private RelativeLayout main_bg;
    private RelativeLayout rl_title;
    private RelativeLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The frame is installed through the superclass setContentView so it becomes the window
        // content instead of being routed into ll_content by the override below.
        super.onCreate(savedInstanceState);
        //初始化共同布局
        super.setContentView(R.layout.simple_title_base_activity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every touch that no child view consumes, before the default handling.
        ConversionUtils.cancleKeyCode(SimpleTitleBaseActivity.this);
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Looked up on each call because initWidget may not have run yet; needs onCreate to have
        // installed the frame, or findViewById returns null and addView throws.
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //子类布局
        View contentView = layoutInflater.inflate(layoutResID, null);
        // Inflating with a null root drops the root layout params of the subclass layout, so
        // MATCH_PARENT params are set explicitly before adding.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // addView appends, so calling setContentView twice stacks both views in the frame.
        ll_content.addView(contentView);
    }

    @Override
    public void initWidget(View... views) {
        // Superclass setup runs first, before these lookups.
        super.initWidget(views);
        main_bg = (RelativeLayout) findViewById(R.id.main_bg);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        appBarLayout = (RelativeLayout) findViewById(R.id.appbar_layout);
        statusBar = (ImageView) findViewById(R.id.statusbar);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (MarqueeTextView) findViewById(R.id.tv_title);
        lineView = findViewById(R.id.view);
        // The divider under the title starts hidden; showLineView brings it back.
        lineView.setVisibility(View.GONE);
        rl_title.setBackgroundColor(getResources().getColor(R.color.color_white));
        redView = findViewById(R.id.redView);
        relativeRight = (RelativeLayout) findViewById(R.id.relativeRight);
        // Must come after the redView lookup just above, since hideRedView dereferences it.
        hideRedView();

        // When isConfigStatusbar is true the placeholder is sized to the real status bar height;
        // otherwise it is removed from layout and takes no space.
        if (isConfigStatusbar()) {
            configStatusBar();
        } else {
            statusBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
    }

    private void configStatusBar() {
        statusBar.setVisibility(View.VISIBLE);
        // The cast holds only while the placeholder's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar
                .getLayoutParams();
        params.height = getStatusBarHeight();
        statusBar.setLayoutParams(params);
        // true selects dark status bar text on a white placeholder on newer devices.
        changeStatusBarTextColor(true);

    }

    /**
     * 获取状态栏高度
     *
     * @return 像素高度
     */
    public int getStatusBarHeight() {
        return StatusBarCompat.getStatusBarHeight(this);
    }

    /**
     * 顶部标题栏高度
     */
    public int getTitleBarHeight() {
        // Sum of the status bar height and the title row height in pixels; for example a 63 px
        // status bar with a 132 px title row gives 195 px.
        return getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.nav_title_height);
    }

    @Override
    public void initIntentAndMemData() {
        // The back container, left text and left image all finish the activity, so whichever one
        // is visible acts as back.
        super.initIntentAndMemData();
        // 点击返回键返回上一个页面
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 点击返回键返回上一个页面
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 点击返回键返回上一个页面
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void setContentView(View view) {
        // The caller's own layout params are replaced with MATCH_PARENT in both directions.
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ll_content.addView(view);
    }

    @Override
    public Dialog showLoading() {
        return super.showLoading();
    }

    @Override
    public Dialog cancelLoading() {
        // The gif loader is dismissed first on every cancel; its hook is empty here so subclasses
        // that show one get it hidden too.
        cancelGifLoading();
        return super.cancelLoading();
    }

    @Override
    public void showGifLoading() {

    }

    @Override
    public void cancelGifLoading() {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Keeps the caller's params instead of forcing MATCH_PARENT.
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        view.setLayoutParams(params);
        ll_content.addView(view);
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

    public ImageView setIvTitleRes(int res) {
        // Title image and title text are mutually exclusive: this hides the text, and each text
        // setter below hides the image.
        tv_title.setVisibility(View.GONE);
        if (iv_title != null) {
            iv_title.setVisibility(View.VISIBLE);
            iv_title.setImageResource(res);
        }
        return iv_title;
    }

    public TextView setTitleStr(String str) {
        iv_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        // String concatenation turns a null str into the visible text null rather than clearing
        // the title.
        tv_title.setText("" + str);
        return tv_title;
    }

    public TextView setTitleTextColor(int colorRes) {
        iv_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        // colorRes is a colour resource id resolved against this context, not a raw colour value.
        tv_title.setTextColor(ContextCompat.getColor(this, colorRes));
        return tv_title;
    }

    public TextView setTitleTextSize(int size) {
        iv_title.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        // TextView.setTextSize with one argument reads the value in sp.
        tv_title.setTextSize(size);
        return tv_title;
    }

    /**
     * 设置整体背景图片，标题栏与状态栏背景置为透明
     *
     * @param resource
     */
    public void setAllBackDrawable(int resource) {
        if (main_bg != null) {
            main_bg.setBackgroundResource(resource);
            // Transparent, so the whole-page background shows through the app bar and status bar.
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
            statusBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * @param str 右侧title
     * @return 传出去的textView隐藏右侧的图片，并且使其可见
     */
    protected TextView showRightTV(String str) {
        // Right text and right image container are exclusive; showing text hides the image
        // container.
        tv_right.setVisibility(View.VISIBLE);
        relativeRight.setVisibility(View.GONE);
        tv_right.setText("" + str);
        return tv_right;
    }

    protected TextView setRightTVColor(int colorId) {
        tv_right.setVisibility(View.VISIBLE);
        relativeRight.setVisibility(View.GONE);
        tv_right.setTextColor(ContextCompat.getColor(this, colorId));
        return tv_right;
    }

    /**
     * 不显示左侧的图片
     */
    protected void hideLeftIV() {
        // Every left-side setter also hides the back container, so it never shows alongside a
        // custom left view.
        hideBackView();
        if (iv_left != null) {
            iv_left.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏左侧文字
     */
    protected void hideLeftTV() {
        hideBackView();
        if (tv_left != null) {
            tv_left.setVisibility(View.GONE);
        }
    }

    public View getAppbar() {
        return appBarLayout;
    }

    protected void hideLeft() {
        hideLeftTV();
        hideLeftIV();
    }

    protected ImageView showLeftIV(int res) {
        hideBackView();
        if (iv_left != null) {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(res);
        }
        return iv_left;
    }

    protected TextView showLeftTV(String str) {
        hideBackView();
        // Left text replaces both the back container and the left image.
        iv_left.setVisibility(View.GONE);
        if (tv_left != null) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText("" + str);
        }
        return tv_left;
    }

    private void hideBackView() {
        if (ll_back != null) {
            ll_back.setVisibility(View.GONE);
        }
    }

    protected View getBackView() {
        return ll_back;
    }

    /**
     * 隐藏右侧文字
     */
    protected void hideRightTV() {
        if (tv_right != null) {
            tv_right.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏右侧图片
     */
    protected void hideRightIV() {
        if (relativeRight != null) {
            relativeRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param id
     */
    protected void setTitleBarBg(int id) {
        if (appBarLayout != null) {
            // id is a colour resource id, resolved through Resources.getColor.
            appBarLayout.setBackgroundColor(getResources().getColor(id));
        }
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param id
     */
    public void setStatusBarColor(int id) {
        if (statusBar != null) {
            // Makes the placeholder visible even when isConfigStatusbar was false, but its height
            // was only sized in configStatusBar.
            statusBar.setVisibility(View.VISIBLE);
            statusBar.setBackgroundColor(ContextCompat.getColor(this, id));
        }
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param value
     */
    protected void setStatusBarColorValue(int value) {
        if (statusBar != null) {
            // value is a raw ARGB colour int, not a resource id.
            statusBar.setBackgroundColor(value);
        }
    }

    protected void setStatusBarBg(Bitmap bitmap) {
        if (statusBar != null) {
            // The bitmap is drawn as the image content, over whatever background was set.
            statusBar.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     */
    protected void setTitleColorValueBg(int color) {
        if (rl_title != null) {
            rl_title.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param id
     */
    protected void setTitleColorBg(int id) {
        if (rl_title != null) {
            rl_title.setBackgroundColor(ContextCompat.getColor(this, id));
        }
    }

    /**
     * 设置图片背景
     */
    protected void setTitleResBg(int id) {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
            rl_title.setBackgroundResource(id);
        }
    }

    protected void hideRight() {
        hideRightTV();
        hideRightIV();
    }

    /**
     * 获取左侧的textview
     */
    protected TextView getLeftTV() {
        return tv_left;
    }

    /**
     * 获取左侧的imageView
     */
    protected ImageView getLeftIV() {
        return iv_left;
    }

    /**
     * 获取右侧的textview
     */
    protected TextView getRightTV() {
        return tv_right;
    }

    /**
     * 获取右侧的imageView
     */
    protected ImageView getRightIV() {
        return iv_right;
    }

    /**
     * 显示右侧的图片
     *
     * @param imageUrl
     */
    protected ImageView showRigtIV(String imageUrl) {
        relativeRight.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        // Loads the image from the URL through setBitmapToImageView, with a bundled default
        // drawable passed as the fallback.
        setBitmapToImageView(iv_right, imageUrl, R.drawable.defalutbanner);
        return iv_right;
    }

    /**
     * 显示右侧的图片
     *
     * @param res
     */
    protected ImageView showRightIV(int res) {
        // Needs initWidget to have run, since relativeRight and iv_right are dereferenced without
        // checks.
        relativeRight.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(res);
        return iv_right;
    }

    /**
     * 隐藏顶部导航栏
     *
     * @param configStatusBar
     */
    public void hideTitleBar(boolean configStatusBar) {
        if (rl_title != null) {
            rl_title.setVisibility(View.GONE);
            // Both the title row and the whole app bar are hidden.
            appBarLayout.setVisibility(View.GONE);
            // The status bar placeholder stays visible only when configStatusBar is true and this
            // activity configures the status bar.
            statusBar.setVisibility(configStatusBar && isConfigStatusbar() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示顶部导航栏
     */
    public void showTitleBar() {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示全部
     */
    public void showAllTitleBar() {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            // Forces the status bar placeholder visible whether or not isConfigStatusbar is true.
            statusBar.setVisibility(View.VISIBLE);
        }
    }

    protected void setStatusBarRes(int res) {
        if (statusBar != null) {
            // Also makes the title row visible alongside the status bar change.
            rl_title.setVisibility(View.VISIBLE);
            statusBar.setBackgroundResource(res);
        }
    }

    protected void contentWithTop(boolean constain) {
        if (ll_content != null) {
            // Fresh params replace the previous ones, so any positioning rules they held relative
            // to sibling views are lost and the content fills its parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ll_content.setLayoutParams(params);
        }
    }

    protected void pullToRefreshWithTop() {
        if (refreshView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Same reset for the pull-to-refresh container; only has effect once getRefreshView
            // has found it.
            refreshView.setLayoutParams(params);
        }
    }

    /**
     * Selects which ViewStub getRefreshView inflates; LISTVIEW takes the default branch.
     */
    public enum RefreshViewType {
        GRIDVIEW, LISTVIEW, WEBVIEW, SCROLLVIEW
    }

    protected PullToRefreshBase getRefreshView(RefreshViewType refreshViewType) {
        if (ll_content != null) {
            // The normal content frame is hidden so the refresh view takes its place.
            ll_content.setVisibility(View.GONE);
        }
        // Looked up once and cached, so later calls reuse the same container.
        if (refreshView == null) {
            refreshView = findViewById(R.id.pullToRefreshViewStub);
            refreshView.setVisibility(View.VISIBLE);
        }
        ViewStub viewStub = null;
        switch (refreshViewType) {
            case WEBVIEW:
                viewStub = (ViewStub) refreshView
                        .findViewById(R.id.pullToRefreshWebView);
                break;
            case GRIDVIEW:
                viewStub = (ViewStub) refreshView
                        .findViewById(R.id.pullToRefreshGridView);
                break;
            case SCROLLVIEW:
                viewStub = (ViewStub) refreshView
                        .findViewById(R.id.pullToRefreshScrollView);
                break;

            default:
                viewStub = (ViewStub) refreshView
                        .findViewById(R.id.pullToRefreshListView);
                break;
        }
        // An inflated ViewStub is removed from its parent, so each type can be requested only
        // once; a second request finds no stub.
        PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) viewStub
                .inflate();
        // Web views get refresh disabled; every other type allows pulling from both ends.
        if (refreshViewType != RefreshViewType.WEBVIEW) {
            initRefreshView(PullToRefreshBase.Mode.BOTH, pullToRefreshBase);
        } else {
            initRefreshView(PullToRefreshBase.Mode.DISABLED, pullToRefreshBase);
        }
        return pullToRefreshBase;

    }

    @Override
    public Dialog showLoading(String text) {
        return super.showLoading(text);
    }

    @Override
    public void showErrorNetPage(ILoading.ErrorType errorType) {

    }

    @Override
    public void cancleErrorNetPage() {
    }

    public TextView getTitleText() {
        return tv_title;
    }

    public void showRedView() {
        // Requires initWidget to have set redView.
        redView.setVisibility(View.VISIBLE);
    }

    public void hideRedView() {
        redView.setVisibility(View.GONE);
    }

    private void changeStatusBarTextColor(boolean isBlack) {
        // Strictly greater than M, so the dark-text branch runs from API 24 on; the layout flags
        // draw the window behind the status bar, which the placeholder then covers.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (isBlack) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置状态栏黑色字体
                statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//恢复状态栏白色字体
                statusBar.setBackgroundResource(R.drawable.rectangle_first_pager_top_bg);
            }
        } else {
            // Older devices keep light text and always use the drawable background.
            statusBar.setBackgroundResource(R.drawable.rectangle_first_pager_top_bg);
        }
    }

}
