/*
 * Makes the window draw its own status bar background, sets that background to transparent or the
 * theme's colorPrimary, and lays content out under the bar.
 */
package com.zentatra.examedu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zentatra.examedu.R;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，日间黑色字体，夜间白色字体
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity, boolean useThemeStatusBarColor, boolean isNight) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect without this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = Color.TRANSPARENT;
        if (useThemeStatusBarColor) {
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
            color = value.data;
        }
        window.setStatusBarColor(color);
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE puts content under the bar and keeps the
        // layout from shifting when the bar changes.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark icons need API 23, so on older versions the icons stay light even in day mode.
        if (!isNight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag, so flags set earlier are cleared.
        window.getDecorView().setSystemUiVisibility(option);
    }
}
