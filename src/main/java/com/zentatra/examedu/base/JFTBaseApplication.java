/*
 * Application entry point. init publishes the instance in a static field, hands the context to the
 * base libraries and creates the data cache, which also creates the UserHelper that activities
 * fetch through getUserHelper. It then sets up crash reporting, a started-activity counter that
 * can reopen the splash screen when the app returns to the foreground, a screen on/off receiver,
 * toasts, ARouter, analytics and day/night mode. Activities recorded with addActivity are later
 * finished together by closeAllForwordActivities, and exitApp closes the database and kills the
 * process.
 */
package com.zentatra.examedu.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.basemodule.utils.BaseApplicaitionUtils;
import com.base.basemodule.utils.DataCacheManager;
import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.base.networkmodule.utils.Init;
import com.tencent.bugly.crashreport.CrashReport;
import com.zentatra.examedu.R;
import com.zentatra.examedu.manager.NightModeConfigManager;
import com.zentatra.examedu.receiver.ScreenStatusReceiver;
import com.zentatra.examedu.utils.JFTUtils;
import com.zentatra.examedu.utils.UserHelper;
import com.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class JFTBaseApplication extends MultiDexApplication {

    private DataCacheManager dataCacheManager;
    public static JFTBaseApplication instance;
    private static String DATABASE_NAME = "reloading";

    /**
     * Number of activities currently started; 0 means the app is in the background.
     */
    private int count = 0;
    private List<Activity> needCloseActivity;
    private UserHelper userHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion(JFTUtils.getVersionName(this));
        strategy.setAppPackageName(getPackageName());
        strategy.setAppReportDelay(3000);   //3秒

        strategy.setAppChannel(JFTUtils.getAppMetaData(getApplicationContext(), "UMENG_CHANNEL"));     //设置渠道

        String sAppId = "YOUR_BUGLY_APP_ID";
        CrashReport.setServerUrl(getString(R.string.bugly_url));
        CrashReport.initCrashReport(getApplicationContext(), sAppId, false, strategy);
    }

    private void registerActiityLife() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
                // Only the change from 0 to 1 started activity counts as a return to the
                // foreground. The splash route opens, with isFront true, when JFTUtils.outOfTime
                // reports that 600000L has passed for the "isSplashOutOfTime" key. Failures are
                // printed and ignored.
                if (count == 1) {
                    try {
                        if (JFTUtils.outOfTime("isSplashOutOfTime", 600000L)) {
                            ARouter.getInstance().build("/ui/SplashActivity").withBoolean("isFront", true).withString("adCode", getResources().getString(R.string.add_splash)).navigation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.d("Home---", activity.getClass().getSimpleName() + "  leave");
                // Pairs with the increment in onActivityStarted, so moving between activities
                // keeps the count above 0.
                count--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void init() {
        // Assigned first, so the later steps in this method can already reach
        // JFTBaseApplication.instance.
        instance = this;
        BaseApplicaitionUtils.context = this;
        BaseApplicaitionUtils.application = this;
        Init.application = this;
        // Called for its side effect: it builds the cache with the context set two lines up and
        // creates UserHelper. Before this call, getUserHelper returns null.
        getDataCacheManager();
        initBugly();
        registerActiityLife();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenStatusReceiver(), screenFilter);
        ToastUtils.init(getApplicationContext());
        ARouter.init(this);
        initUmeng();
        NightModeConfigManager.Companion.getInstance().initDayNightMode();
    }

    /**
     * 设置友盟
     */
    private void initUmeng() {
        String appKey = "YOUR_UMENG_APP_KEY";
        String channel = "Umeng";
        int deviceType = 1;
        String pushSecret = null;
        UMConfigure.init(this.getApplicationContext(), appKey, channel, deviceType, pushSecret);
        // AUTO lets the analytics SDK record page views without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 打开调试模式
        UMConfigure.setLogEnabled(LogUtil.DEBUG);

    }

    public DataCacheManager getDataCacheManager() {
        if (dataCacheManager == null) {
            // The second null check inside the lock stops a thread that waited for the lock from
            // creating another manager.
            synchronized (DataCacheManager.class) {
                if (dataCacheManager == null) {
                    dataCacheManager = new DataCacheManager();
                    dataCacheManager.init(BaseApplicaitionUtils.context, DATABASE_NAME);
                    userHelper = UserHelper.getInstance();
                    userHelper.init();
                }
            }
        }
        return dataCacheManager;
    }

    /**
     * 加入到activitylist里统一管理以用来finish,同时添加startActivityForResult也在这里处理
     */
    public void addActivity(Activity activity) {
        if (needCloseActivity == null) {
            // The list is created on first use; the same activity added twice is also finished
            // twice.
            needCloseActivity = new ArrayList<Activity>();
        }
        needCloseActivity.add(activity);
    }

    /**
     * 关闭所有前置Activity
     */
    public void closeAllForwordActivities() {
        try {
            // The finally block still runs when a finish throws, and empties the list.
            if (null != needCloseActivity) {
                for (Activity activity : needCloseActivity) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block clears the list even after a failed finish, so no activity is
            // finished twice on the next call.
            if (needCloseActivity != null) {
                needCloseActivity.clear();
            }
        }
    }

    /**
     * 退出程序
     */
    public void exitApp() {
        // The database is closed first because nothing after killProcess runs.
        getDataCacheManager().closeDB();
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
    }

    public UserHelper getUserHelper() {
        return userHelper;
    }
}
