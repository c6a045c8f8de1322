/*
 * Lazily created process-wide singleton whose clazz call forwards to the NativeMethodInjectHelper
 * singleton and returns that helper for chained calls.
 */
package com.base.basemodule.jsbridge;

import com.base.basemodule.jsbridge.core.NativeMethodInjectHelper;

/**
 * 描述：RainbowBridge
 */
public class RainbowBridge {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RainbowBridge sInstance = null;

    private RainbowBridge() {
    }

    public static RainbowBridge getInstance() {
        if (sInstance == null) {
            synchronized (RainbowBridge.class) {
                if (sInstance == null) {
                    sInstance = new RainbowBridge();
                }
            }
        }
        return sInstance;
    }


    public NativeMethodInjectHelper clazz(Class<?> clazz) {
        return NativeMethodInjectHelper.getInstance().clazz(clazz);
    }

}
