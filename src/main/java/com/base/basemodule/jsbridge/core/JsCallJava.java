/*
 * Parses a bridge message from a page into class, port, method and JSON params, looks the method
 * up in NativeMethodInjectHelper and invokes it; the JsCallback handed in sends the result back to
 * the page, tagged with the port so the page can match it to its request.
 */
package com.base.basemodule.jsbridge.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.base.basetoolutilsmodule.logutils.LogUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs a page's prompt message "rainbow://ClassName:port/methodName?{json params}": calls the method
 * registered through NativeMethodInjectHelper with the WebView, the params and a callback. The
 * callback answers the page with "javascript:RainbowBridge.onComplete(port, result)".
 */
public class JsCallJava {
    private static final String SCHEME = "rainbow://";

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, String message) {
        if (TextUtils.isEmpty(message) || !message.startsWith(SCHEME)) return;
        try {
            String rest = message.substring(SCHEME.length());
            int slash = rest.indexOf('/');
            int query = rest.indexOf('?', slash);
            // A message with no slash makes this substring throw, which the catch below prints and
            // drops.
            String authority = rest.substring(0, slash);
            int colon = authority.indexOf(':');
            String className = colon < 0 ? authority : authority.substring(0, colon);
            String port = colon < 0 ? "" : authority.substring(colon + 1);
            String methodName = rest.substring(slash + 1, query < 0 ? rest.length() : query);
            String params = query < 0 ? "" : rest.substring(query + 1);
            Method method = NativeMethodInjectHelper.getInstance().findMethod(className, methodName);
            if (method == null) {
                LogUtil.e("JsCallJava", "no native method " + className + "." + methodName);
                return;
            }
            // Null target because only static methods are registered; missing params give an empty
            // JSONObject.
            method.invoke(null, webView, TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params), new JsCallback(webView, port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class JsCallback {
        private final WebView webView;
        private final String port;

        JsCallback(WebView webView, String port) {
            this.webView = webView;
            this.port = port;
        }

        public void apply(JSONObject result) {
            // JSONObject.quote turns the port into a JavaScript string literal, and a null result
            // is passed as null.
            final String js = "javascript:RainbowBridge.onComplete(" + JSONObject.quote(port) + "," + (result == null ? "null" : result.toString()) + ")";
            // WebView calls belong on the main thread, so apply may be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(js);
                }
            });
        }
    }
}
