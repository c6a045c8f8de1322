/*
 * Builds a per-class table of bridge methods when a class is registered and answers lookups by
 * simple class name and method name; both steps synchronize on the single shared instance.
 */
package com.base.basemodule.jsbridge.core;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the native methods pages may call: for each registered class (by simple name), its
 * public static methods taking (WebView, JSONObject, JsCallJava.JsCallback), by method name.
 */
public class NativeMethodInjectHelper {
    private static final NativeMethodInjectHelper sInstance = new NativeMethodInjectHelper();
    private final Map<String, Map<String, Method>> methods = new HashMap<>();

    public static NativeMethodInjectHelper getInstance() {
        return sInstance;
    }

    public synchronized NativeMethodInjectHelper clazz(Class<?> clazz) {
        Map<String, Method> map = new HashMap<>();
        // getMethods yields public methods including inherited ones; of same-named overloads that
        // fit, the one seen last wins.
        for (Method method : clazz.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && types.length == 3 && types[0] == WebView.class
                    && types[1] == JSONObject.class && types[2] == JsCallJava.JsCallback.class) {
                map.put(method.getName(), method);
            }
        }
        // A second class with the same simple name replaces the first one's table.
        methods.put(clazz.getSimpleName(), map);
        return this;
    }

    public synchronized Method findMethod(String className, String methodName) {
        Map<String, Method> map = methods.get(className);
        // Null when either the class or the method is not registered.
        return map == null ? null : map.get(methodName);
    }
}
