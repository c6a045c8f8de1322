/*
 * Shows a WebView whose URL and title come from the launching intent. A plain WebViewClient keeps
 * page navigation inside this view instead of handing links to another app. The WebView is
 * destroyed before the base onDestroy runs.
 */
package com.zentatra.examedu.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;

/**
 * 网页页面：extras loadUrl为地址，title为标题栏文字
 */
public class WebActivity extends JFTBaseActivity {

    private WebView wvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        wvWeb = findViewById(R.id.wv_web);
        wvWeb.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        showTitleBar();
        setTitleStr(getIntent().getStringExtra("title"));
        wvWeb.loadUrl(getIntent().getStringExtra("loadUrl"));
    }

    @Override
    public void onDestroy() {
        // Destroying it here frees the view's native resources when the screen closes.
        wvWeb.destroy();
        super.onDestroy();
    }
}
