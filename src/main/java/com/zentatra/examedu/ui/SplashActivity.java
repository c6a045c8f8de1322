/*
 * Startup screen. initIntentAndMemData picks one of three paths. With isFront set, it shows the ad
 * unit named by the adCode extra. Once the USER_FIRST_INSTALL flag is stored, it shows the
 * add_splash unit. Otherwise it first shows the privacy dialog. Every ad outcome (error, timeout,
 * skip or time over) ends in goNext. That flag, kept in cacheManager, is the only state carried
 * from one launch to the next.
 */
package com.zentatra.examedu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.utils.JFTContacts;
import com.zentatra.examedu.utils.PrivacyPolicyDialog;
import com.zentatra.examedu.utils.TTAdManagerHolder;

/**
 * 启动页：首次启动先同意隐私政策，再展示开屏广告位后进入首页；isFront为true时（从后台返回）只展示广告位后关闭
 */
public class SplashActivity extends JFTBaseActivity {

    private FrameLayout flSplashContainer;
    /**
     * Read once from the intent; goNext checks it to decide whether to open the home screen.
     */
    private boolean isFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        flSplashContainer = findViewById(R.id.fl_splash_container);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        isFront = getIntent().getBooleanExtra("isFront", false);
        if (isFront) {
            loadSplashAd(getIntent().getStringExtra("adCode"));
        } else if (cacheManager.getBoolean(JFTContacts.USER_FIRST_INSTALL)) {
            loadSplashAd(getString(R.string.add_splash));
        } else {
            showPrivacyPolicyDialog();
        }
    }

    /**
     * 首次启动的隐私政策弹窗，同意后记住，不同意退出
     */
    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, R.style.NobackDialog);
        dialog.setCallBack(new PrivacyPolicyDialog.Callback() {
            @Override
            public void agreePrivacyPolicy() {
                // The flag is stored before the ad loads, so the dialog is not shown again on
                // later launches, even if this launch is closed during the ad.
                cacheManager.insertBoolean(JFTContacts.USER_FIRST_INSTALL, true);
                dialog.dismiss();
                loadSplashAd(getString(R.string.add_splash));
            }

            @Override
            public void disagree() {
                dialog.dismiss();
                // Declining leaves the flag unset, so the dialog appears again on the next launch,
                // and no main screen is opened.
                finish();
            }
        });
        dialog.show();
    }

    private void loadSplashAd(String codeId) {
        // Asks the ad SDK for a 1080x1920 image and allows deep links.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // 3000 is the load timeout in milliseconds; if no ad has loaded by then, onTimeout calls
        // goNext.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goNext();
            }

            @Override
            public void onTimeout() {
                goNext();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Clears the container first so a new splash view never sits on top of an earlier
                // one.
                flSplashContainer.removeAllViews();
                flSplashContainer.addView(ad.getSplashView());
                // Clicks and shows are ignored; only a skip or the ad's natural end leaves the
                // screen.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goNext();
                    }
                });
            }
        }, 3000);
    }

    /**
     * 从后台返回时回到原页面，否则进入首页
     */
    private void goNext() {
        // More than one callback can reach this point, for example a skip followed by the ad's
        // time running out, so an activity that is already finishing does nothing and MainActivity
        // is not started twice.
        if (isFinishing()) return;
        if (!isFront) {
            MainActivity.toMainActivity(MainActivity.TAB_HOME, this);
        }
        finish();
    }
}
