package com.base.networkmodule.utils;

import android.app.Application;
import android.content.Context;

/**
 * Network-wide values: the Application and the token, user id and push id every request sends as
 * headers (the app's UserHelper keeps them current).
 */
public class Init {
    public static Application application;
    public static String token = "";
    public static String userId = "";
    public static String pushId = "";

    public static void init(Application app, Context context) {
        if (application == null) {
            application = app;
        }
    }

    public static Application getApplication() {
        return application;
    }
}
