/*
 * Static holders for session strings, each starting empty, and the application context, shared
 * with no synchronization.
 */
package com.base.basemodule.utils;

import android.app.Application;
import android.content.Context;

/**
 * baseApplication
 */

public class BaseApplicaitionUtils {

    public static String token = "";// token
    public static String userId = "";//用户id
    public static String pushId = "";// 推送id
    public static Context context;// 上下文
    public static Application application;// mainApplication

}
