/*
 * Initializes the ad SDK at most once per process: init is synchronized and records success in
 * sInit. get only passes the call on to the SDK and does not look at sInit.
 */
package com.zentatra.examedu.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zentatra.examedu.R;

/**
 * 穿山甲SDK初始化，只初始化一次
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (!sInit) {
            // Uses the application context so the SDK keeps no Activity alive; the app name is
            // read from resources.
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")
                    .appName(context.getString(R.string.app_name))
                    .build());
            sInit = true;
        }
    }
}
