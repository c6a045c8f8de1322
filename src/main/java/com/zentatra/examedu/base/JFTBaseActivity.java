/*
 * Base activity that the app's screens extend. onCreate gets the shared UserHelper and cache
 * manager from the application, injects ARouter fields and prepares the ad loader. Every BaseBean
 * response that passes through cacheResponse is checked: code "1000" counts as success, may
 * refresh the stored token and then reaches the bindData hook, while any other code goes to
 * handleFailedResponse. The class also throttles repeated clicks with a one-second window, records
 * activities in the application so they can be closed together, asks for a second back press
 * within 2 s before exiting, and loads banner and interaction express ads when the cached
 * "enableAds" flag allows it.
 */
package com.zentatra.examedu.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.base.basemodule.activity.SimpleTitleBaseActivity;
import com.base.basemodule.module.BaseBean;
import com.base.basetoolutilsmodule.measureutils.ConversionUtils;
import com.base.networkmodule.iimp.IResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zentatra.examedu.R;
import com.zentatra.examedu.manager.NightModeConfigManager;
import com.zentatra.examedu.network.NetConstant;
import com.zentatra.examedu.network.NetDataManager;
import com.zentatra.examedu.ui.LoginActivity;
import com.zentatra.examedu.utils.DispatcherManager;
import com.zentatra.examedu.utils.JFTUtils;
import com.zentatra.examedu.utils.StatusBarUtil;
import com.zentatra.examedu.utils.TTAdManagerHolder;
import com.zentatra.examedu.utils.UserHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JFTBaseActivity extends SimpleTitleBaseActivity {

    /**
     * Holds the loaded interaction ad, which showAd reuses and onDestroy destroys.
     */
    private TTNativeExpressAd mTTAd;
    //用于防重复点击控制
    private int oldId = -1;
    private long lastClickTime;
    /**
     * Views disabled during the current click window; clearClickView re-enables them and drops the
     * list.
     */
    private ArrayList<View> clickView;
    //CSJ ad
    private TTAdNative mTTAdNative;
    /**
     * Time of the last back press handled by exit(). Its starting value of 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    public NetDataManager dataManager;
    public UserHelper userHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new NetDataManager(this);
        // The application creates UserHelper inside getDataCacheManager, which its init() calls,
        // so the helper already exists when an activity starts.
        userHelper = JFTBaseApplication.instance.getUserHelper();
        setDataCacheManager(JFTBaseApplication.instance.getDataCacheManager());
        //穿山甲
        TTAdManagerHolder.init(this);
        ARouter.getInstance().inject(this);
        // initTTAd calls TTAdManagerHolder.get(), so it stays after the
        // TTAdManagerHolder.init(this) call above.
        initTTAd();
    }

    /**
     * 穿山甲初始化
     */
    protected void initTTAd() {
        //1.获取存在开发者预定的AdManager单例
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //2.按需申请权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //3.创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // The title bar's left icon calls backPressed, which subclasses can override; the default
        // simply finishes the activity.
        getLeftIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed(view);
            }
        });
        hideTitleBar(true);
    }

    public void backPressed(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables any views still disabled by avoidDouleClick and resets the click window
        // whenever the screen comes back.
        clearClickView();
        // The status bar style follows the current night-mode setting before the color is applied.
        StatusBarUtil.setStatusBar(this, false, NightModeConfigManager.Companion.getInstance().isNightMode());
        setStatusBarColor(R.color.color_d_white_n_1a1a1a);
    }

    @Override
    public void cacheResponse(Object bean, String type, IResponse iResponse) {
        super.cacheResponse(bean, type, iResponse);
        //判断是否是返回体
        if (bean instanceof BaseBean) {
            // Only BaseBean bodies are checked; any other type is handled by the superclass alone.
            checkResponse((BaseBean) bean);
        }
    }

    private void checkResponse(BaseBean baseBean) {
        if (baseBean == null) return;
        try {
            // The constant is compared first, so a null code falls into the failure branch instead
            // of throwing.
            if (!"1000".equals(baseBean.code)) {
                handleFailedResponse(baseBean);
            } else {
                // The stored token is replaced only by a non-empty, different value, so an empty
                // token in a response never clears it.
                if (!TextUtils.isEmpty(baseBean.userToken) && !baseBean.userToken.equals(userHelper.getUserToken())) {
                    userHelper.setUserToken(baseBean.userToken);
                }
                bindData(baseBean);
            }
        } catch (Exception ex) {
            // Exceptions thrown from bindData or the failure handler are printed and swallowed, so
            // one bad response does not end the callback with a crash.
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        cancelLoading();
    }

    public void handleFailedResponse(BaseBean baseBean) {
        cancelLoading();
        // Codes "1004" and "11301" are treated as an expired session: the token is cleared and the
        // login screen opens. Any other code shows the message that NetConstant.getMessage builds
        // from the code and the server's msg.
        if ("1004".equals(baseBean.code) || "11301".equals(baseBean.code)) {
            showToast("需要重新登录");
            userHelper.setUserToken("");
            startActivity(LoginActivity.createIntent(this));
        } else {
            showToast(NetConstant.getMessage(baseBean.code, baseBean.msg));
        }
    }

    public String getUserToken() {
        return userHelper.getUserToken();
    }

    public boolean isLoginOtherSkip() {
        // When the user is not logged in, this opens the login screen and returns false;
        // isRegisterOtherSkip makes the same check without navigating.
        if (!checkLogin()) {
            JFTUtils.skipToLogin(JFTBaseActivity.this);
            return false;
        }
        return true;
    }

    public boolean isRegisterOtherSkip() {
        if (!checkLogin()) {
            return false;
        }
        return true;
    }

    protected void hideOrShowButtonGo() {
    }

    public void bindData(BaseBean body) {
    }

    public boolean checkLogin() {
        // Being logged in depends only on a non-empty user id, not on the token.
        return !TextUtils.isEmpty(userHelper.getUserId());
    }

    public void checkLogin(BaseBean baseBean) {
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Every click handled through onViewClick disables the view for the current window before
        // the keyboard utility runs.
        avoidDouleClick(v);
        ConversionUtils.cancleKeyCode(this);
    }

    /**
     * 防止重复按钮
     */
    public void avoidDouleClick(View v) {
        // Example: a first click on view id 5 at t=0 sets oldId to 5, records t=0 and schedules
        // clearClickView at t=1000. A later call with id 5 at t=400 gives 400 < 1000, so the
        // view's id is set to 0. A later call with id 0 restores id 5 and records a new time.
        // Every call adds the view to clickView and makes it unclickable.
        if (clickView == null) {
            clickView = new ArrayList<>();
        }
        v.setClickable(false);
        clickView.add(v);
        if (oldId == -1) {
            lastClickTime = Calendar.getInstance().getTimeInMillis();
            oldId = v.getId();
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearClickView();
                }
            }, 1000);
            // The first click only opens the window; the id checks below run only while a window
            // is already open.
            return;
        }
        if (v.getId() == oldId) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime < 1000) {
                v.setId(0);
                return;
            }
        } else if (v.getId() == 0) {
            lastClickTime = Calendar.getInstance().getTimeInMillis();
            v.setId(oldId);
        }
    }

    public void clearClickView() {
        if (clickView != null) {
            for (View v : clickView) {
                v.setClickable(true);
            }
            // Clearing the list and resetting oldId to -1 lets the next click open a fresh window;
            // when the list is null, nothing is reset.
            clickView = null;
            oldId = -1;
        }
    }

    public void startActivity(Intent intent, boolean isTrack) {
        if (intent == null) return;
        if (isTrack) {
            // With isTrack set, this calling activity is recorded in the application before the
            // launch, so closeAllForwordActivities can finish it later.
            JFTBaseApplication.instance.addActivity(this);
            super.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isTrack) {
        if (intent == null) return;
        if (isTrack) {
            // Same tracking rule as startActivity(Intent, boolean), applied to a launch that
            // expects a result.
            JFTBaseApplication.instance.addActivity(this);
            super.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 关闭所有activity
     */
    public void finishAllActivity() {
        // Finishes every tracked activity and then this one; finishOtherActivity below leaves this
        // one open.
        JFTBaseApplication.instance.closeAllForwordActivities();
        finish();
    }

    /**
     * 关闭其他activity
     */
    public void finishOtherActivity() {
        JFTBaseApplication.instance.closeAllForwordActivities();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending handler work, including the one-second clearClickView timer, so none of
        // it runs after destroy.
        DispatcherManager.get().removeAllCallbacksAndMessages();
        baseHandler.removeCallbacksAndMessages(null);
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    public void exit() {
        // Two presses within 2000 ms exit the app. Example: a press at t=10000 shows the toast and
        // stores 10000; a press at t=11500 (1500 ≤ 2000) finishes tracked activities and kills the
        // process; a press at t=12500 instead would show the toast again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finishAllActivity();
            JFTBaseApplication.instance.exitApp();
        }
    }

    public void handleButton(boolean enable, Button button) {
        if (button == null) return;
        // Only clickability changes; the button's enabled state and look stay as they are.
        if (enable) {
            button.setClickable(true);
        } else {
            button.setClickable(false);
        }
    }

    protected void addTextChangeListener(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change so a subclass can update its action button.
                hideOrShowButtonGo();
            }
        });
    }

    protected void addEditTextChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For EditText fields, handleOtherEvent runs before the button update.
                handleOtherEvent();
                hideOrShowButtonGo();
            }
        });
    }

    protected void handleOtherEvent() {

    }


    public void loadExpressAd(FrameLayout container, String codeId, int expressViewWidth, int expressViewHeight) {
        // With ads disabled, the container is left exactly as it was.
        if (!enableAds()) {
            return;
        }
        // The container is cleared before the request, so an old ad is gone even if the new load
        // fails.
        container.removeAllViews();
        // Requests a single banner ad sized in dp by the caller's width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        //广告请求回调
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {//请求广告失败时的回调
                // After a failed request the container stays empty.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first returned ad is used, and it rotates every 30 * 1000 ms.
                TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        container.removeAllViews();
                        // The ad view is inserted only after it renders, replacing anything added
                        // in the meantime.
                        container.addView(view);
                    }
                });
                //调用render开始渲染广告
                ad.render();
            }
        });
    }

    public boolean enableAds() {
        // Every ad path here depends on this cached boolean.
        return cacheManager.getBoolean("enableAds");
    }

    /**
     * Loads one 320x480 dp interaction ad and keeps it in mTTAd. The listener bound to it shows
     * the ad on this activity once it renders.
     */
    private void loadPageAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getResources().getString(R.string.ad_banner_answer_page)) //广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 480) //期望模板广告view的size,单位dp
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // With ads disabled no listener is attached, so rendering the ad never leads to
        // showInteractionExpressAd.
        if (!enableAds()) {
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mTTAd.showInteractionExpressAd(JFTBaseActivity.this);
            }

            @Override
            public void onAdDismiss() {
            }
        });

        if (ad.getInteractionType() != 4) {
            return;
        }
    }


    /**
     * Re-renders an ad that is already loaded, which shows it again through its listener;
     * otherwise a new one is requested.
     */
    public void showAd() {
        if (mTTAd != null) {
            mTTAd.render();
        } else {
            loadPageAd();
        }
    }
}
