/*
 * Callback that receives each page title the chrome client reports.
 */
package com.base.basemodule.interfaces;

import android.webkit.WebView;

/**
 * 描述：JsBridgeWebChrome 回调
 */
public interface JsBridgeWebChromeListenner {
    void onTitleChange(String title, WebView view);
}
