// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): hands out ad loaders that fill no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
        // The stand-in needs no permission.
    }
}
