/*
 * Multiplies dp by the display density without rounding; for example, 10dp at density 3.0 gives
 * 30.0px.
 */
package com.zentatra.examedu.loadingdrawable;

import android.content.Context;

public class DensityUtil {
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
