/*
 * Declares setup hooks for data, varargs widget views, view clicks and base HTTP.
 */
package com.base.networkmodule.iimp;

import android.view.View;

public interface IInit {
    void initIntentAndMemData();

    void initWidget(View... views);

    void onViewClick(View view);

    void doInitBaseHttp();
}
