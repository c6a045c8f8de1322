package com.base.basemodule.utils;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarCompat {

    /**
     * @return the status bar height in pixels, 0 when the system does not define one
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
