/*
 * Reports facts about the device and the app: three device-family checks, a device identifier
 * chosen by API level, brand and model strings, the OS release, a manifest meta-data value and the
 * app label. Every method is static and keeps no state, reading only Build fields, system services
 * and the caller's Context. In the shown code the three family checks return false, so callers
 * that branch on them take their fallback path.
 */
package com.zentatra.examedu.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.base.basetoolutilsmodule.logutils.LogUtil;

public class DevicesUtils {
    public static final String XTC = "xtc";
    public static final String HUA_WEI = "huaWei";
    public static final String AMD = "amd";

    public static final String QI_HOO_360 = "qiHoo360";


    public DevicesUtils() {

    }

    /**
     * 是否是XTC设备
     */
    public static boolean isXtc() {
        return false;
    }

    /**
     * 是否是华为设备
     *
     * @return boolean
     */
    public static boolean isHuaWeiDevice() {
        return false;
    }
    /**
     * 是否是360设备
     */
    public static boolean isQiHoo360() {
        return false;
    }

    /**
     * 获取设备唯一码
     * <p>
     * 其中DeviceId必须要有READ_PHONE_STATE权限，没有权限时返回空字符串。
     *
     * @param context
     * @return DeviceId
     */
    public static  String getDeviceId(Context context) {
        // Starts as the empty string, which is what the caller gets when the telephony service is
        // missing or the permission is denied.
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null){

            // The permission is checked before any TelephonyManager getter, because those getters
            // throw SecurityException without READ_PHONE_STATE. The gate also covers the API 29
            // and later branch, so ANDROID_ID is not read there either when the permission is
            // missing.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                return deviceId;
            }
            // Android 8.0
            int sdkInt = Build.VERSION.SDK_INT;
            // getImei exists only from API 26. From there the order is IMEI, then getDeviceId,
            // then ANDROID_ID. Below it, getDeviceId is tried first, then ANDROID_ID. From API 29
            // the hardware ids are closed to ordinary apps, so ANDROID_ID is used.
            if (sdkInt >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(
                        context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                if (!TextUtils.isEmpty(tm.getImei())) {
                    deviceId = tm.getImei();
                } else if (!TextUtils.isEmpty(tm.getDeviceId())) {
                    deviceId = tm.getDeviceId();
                } else {
                    deviceId = Settings.Secure.getString(
                            context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            } else {
                if (!TextUtils.isEmpty(tm.getDeviceId())) {
                    deviceId = tm.getDeviceId();
                } else {
                    deviceId = Settings.Secure.getString(
                            context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }
            Log.d("deviceId--->", deviceId);
        }
        return deviceId;
    }



    /**
     * 获取手机品牌和厂商信息
     */
    public static String getChannel() {
        // The log line separates with a space while the result uses "|", so brand b and
        // manufacturer m log as "b m" and return "b|m".
        LogUtil.d("Channel--", Build.BRAND + " " + Build.MANUFACTURER);
        return Build.BRAND + "|" + Build.MANUFACTURER;
    }

    /**
     * 获取手机类型(品牌|厂商|型号)
     */
    public static String getMobileType() {
        // Logs only brand and manufacturer, but the result also has the model: brand b,
        // manufacturer m and model x return "b|m|x".
        LogUtil.d("MobileType--", Build.BRAND + " " + Build.MANUFACTURER);
        return Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }

    /**
     * 品牌类型
     */
    public static String getBrandType() {
        return Build.BRAND;
    }

    /**
     * 获取手机操作系统版本号
     */
    public static String getVersionOs() {

        // Any exception while reading the release string is replaced by a fixed fallback version
        // string instead of being thrown.
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "7.1.1";
        }

    }
    /**
     * 获取Manifest里面配置的meta-data
     */
    public static String getAppMetaData(Context context, String key) {
        String val = null;
        // A null context, or a null or empty key, returns null before any package lookup.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }

            String packageName = context.getPackageName();
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; without the flag
            // it stays null.
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // Bundle.getString gives null when the key is absent and also when the manifest
                // value is not a string, for example an integer value.
                val = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return val;
    }
    /**
     * 获取app名称
     *
     */
    public static String getAppName(Context context) {
        // A null context and any Throwable from the label lookup both return the same fixed
        // fallback name.
        if (context == null) {
            return "应用";
        }

        try {
            final PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));

        } catch (Throwable e) {
            return "应用";
        }
    }

}
