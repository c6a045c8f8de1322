/*
 * Extends WebChromeClient so JavaScript prompt() calls act as the bridge into Java, page titles
 * reach a listener, and file choosers open from the hosting Activity. Each prompt is confirmed at
 * once and its message handed to JsCallJava. For uploads the WebView's callback is first stored in
 * the SetValueCallback holder and then a chooser is started with startActivityForResult, so the
 * Activity can later deliver the picked files through that same holder. The context must be an
 * Activity, or the cast fails inside the caught block.
 */
package com.base.basemodule.jsbridge.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.basemodule.interfaces.JsBridgeWebChromeListenner;
import com.base.basemodule.interfaces.SetValueCallback;

/**
 * 描述：JsBridgeWebChromeClient 扩展  WebChromeClient
 */

public class JsBridgeWebChromeClient extends WebChromeClient {

    private Context context;
    private JsBridgeWebChromeListenner jsBridgeWebChromeListenner;

    /**
     * Optional; when null both chooser entry points do nothing.
     */
    private SetValueCallback setValueCallback;

    /**
     * 文件选择相关
     *
     * @param listenner
     * @param context
     * @param setValueCallback
     */

    public JsBridgeWebChromeClient(JsBridgeWebChromeListenner listenner, Context context, SetValueCallback setValueCallback) {
        this.jsBridgeWebChromeListenner = listenner;
        this.context = context;
        this.setValueCallback = setValueCallback;

    }

    /**
     * Final so subclasses keep the bridge intact; returning true tells the WebView the prompt is
     * handled, so no dialog is shown.
     */
    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // Confirming ends the page's prompt() call; the message itself is passed on to JsCallJava
        // below.
        result.confirm();
        JsCallJava.newInstance().call(webView, message);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The listener is optional; a null one only skips the notification.
        if (jsBridgeWebChromeListenner != null) {
            jsBridgeWebChromeListenner.onTitleChange(title, view);
        }
        super.onReceivedTitle(view, title);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (setValueCallback == null) return;

        try {
            setValueCallback.setValue(uploadMsg);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ((Activity) context).startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    10003);
        } catch (Exception e) {
            // Any failure, such as a context that is not an Activity, is printed and the stored
            // callback stays in the holder.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false means this client will not invoke filePathCallback.
        if (setValueCallback == null) return false;
        try {
            // A callback still pending from an earlier chooser is completed with null and cleared,
            // so the WebView is not left waiting on it.
            if (setValueCallback.getValueArray() != null) {
                setValueCallback.getValueArray().onReceiveValue(null);
                setValueCallback.setValueArray(null);
            }
            setValueCallback.setValueArray(filePathCallback);
            // createIntent builds the picker intent from the page's chooser parameters; it is
            // started with request code 10002.
            Intent intent = fileChooserParams.createIntent();
            ((Activity) context).startActivityForResult(intent, 10002);
            return true;
        } catch (Exception e) {
            // On failure the stored callback is dropped and false returned, so the WebView expects
            // no result from this client.
            setValueCallback.setValueArray(null);
            e.printStackTrace();
            return false;
        }
    }

}
