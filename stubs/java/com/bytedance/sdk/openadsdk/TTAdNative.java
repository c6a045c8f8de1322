// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): every load answers "no ad" through the
// error callback on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    public static final int NO_AD_CODE = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative() {
    }

    /**
     * Pangle fetches ads over the network; this stub never does and always posts onError.
     */
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, noAdMessage(adSlot));
            }
        });
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadBannerExpressAd(adSlot, listener);
    }

    /**
     * Ignores timeout, so onTimeout never fires, unlike Pangle.
     */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, noAdMessage(adSlot));
            }
        });
    }

    private static String noAdMessage(AdSlot adSlot) {
        return "no ad filled for code " + adSlot.getCodeId();
    }
}
