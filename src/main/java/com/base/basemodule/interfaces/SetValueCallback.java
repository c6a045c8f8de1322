/*
 * Holds the pending file-upload callbacks for the chrome client: a single-Uri one and a Uri-array
 * one.
 */
package com.base.basemodule.interfaces;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 描述：JsBridgeWebChrome 文件选择
 */

public interface SetValueCallback {
    void setValue(ValueCallback<Uri> uploadMsg);

    ValueCallback<Uri[]> getValueArray();

    void setValueArray(ValueCallback<Uri[]> uploadMsgArray);
}
