/*
 * Static helpers that open the login screen, read the package version and manifest meta-data, tint
 * drawables, and rate-limit actions by timestamps kept in the app's DataCacheManager. When the
 * package lookup fails, the lookups return a fallback ("0", "" or null) instead of throwing.
 * outOfTime keeps state for the running process in two static fields, and these are reset whenever
 * JFTBaseApplication.instance changes.
 */
package com.zentatra.examedu.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.base.basemodule.utils.DataCacheManager;
import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.ui.LoginActivity;

import java.util.HashSet;
import java.util.Set;

public class JFTUtils {

    public static void skipToLogin(Context context) {
        context.startActivity(LoginActivity.createIntent(context));
    }

    /**
     * Returns versionCode as decimal text; for example, 12 becomes "12".
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取manifest中application下的meta-data，没有时返回null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares none. A value of any type, such as an
            // int, is returned in its String form.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用colorId着色drawableId后设置给imageView
     */
    public static void changeSVGColor(Context context, ImageView imageView, int drawableId, int colorId) {
        // mutate gives this drawable its own state, so the tint does not spread to other places
        // that use the same resource. wrap lets DrawableCompat apply the tint on older platforms.
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableId).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        imageView.setImageDrawable(drawable);
    }

    /**
     * The application that sTimedKeys belongs to; the instances are compared by identity in
     * outOfTime.
     */
    private static JFTBaseApplication sTimedApp;
    /**
     * Keys seen so far by the current application instance; a key's first call through outOfTime
     * only records it.
     */
    private static final Set<String> sTimedKeys = new HashSet<>();

    /**
     * 距key上次记录的时间是否已超过millis，超过则重新记录；本进程第一次调用只记录并返回false（冷启动不重复闪屏）
     */
    public static boolean outOfTime(String key, long millis) {
        // A new application instance, for example one per test, starts from an empty key set.
        if (sTimedApp != JFTBaseApplication.instance) {
            sTimedApp = JFTBaseApplication.instance;
            sTimedKeys.clear();
        }
        DataCacheManager cacheManager = sTimedApp.getDataCacheManager();
        long now = System.currentTimeMillis();
        String last = cacheManager.getString(key);
        // Set.add returns true only for a new key, so a key counts as first the first time this
        // process sees it, or when nothing is stored for it yet.
        boolean first = sTimedKeys.add(key) || TextUtils.isEmpty(last);
        // Example with millis 60000 and a stored value of 1000: at now 70000 the gap is 69000,
        // which is at least 60000, so 70000 is stored and true is returned. At now 50000 nothing
        // changes and false is returned.
        if (first || now - Long.parseLong(last) >= millis) {
            cacheManager.insertString(key, String.valueOf(now));
            // On a first call the time is recorded but false is returned.
            return !first;
        }
        return false;
    }
}
