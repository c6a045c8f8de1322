/*
 * Holds per-request options: loading indicators, whether a token is needed, whether to read from
 * cache first, the timeout and the listener. Most constructors chain to the six-argument one. The
 * defaults they fill in are needToken true and checkNetAndShowErrorPage false, and timeOut is
 * always reset to 30 seconds. The test constructor sets only testObj, isTestApi and listener,
 * leaving every other field at its initializer value.
 */
package com.base.networkmodule.config;

import com.base.networkmodule.iimp.IResponse;

public class BaseDefaultConfig {
    public boolean showLoading = true;
    public boolean showGifLoading = false;
    //默认联网需要token
    public boolean needToken = true;
    public boolean firstFromCache;
    public int timeOut = 30 * 1000;
    public Object testObj;
    public IResponse listener;
    //检查网络并且显示错误页面
    public boolean checkNetAndShowErrorPage = false;

    public boolean isTestApi = false;


    /**
     * Parameter order differs from the constructor below, where checkNetAndShowErrorPage comes
     * first, so swapped booleans compile silently.
     */
    public BaseDefaultConfig(boolean showLoading, boolean showGifLoading, boolean firstFromCache, IResponse listener, boolean needToken, boolean checkNetAndShowErrorPage) {
        this.checkNetAndShowErrorPage = checkNetAndShowErrorPage;
        this.showLoading = showLoading;
        this.showGifLoading = showGifLoading;
        this.firstFromCache = firstFromCache;
        this.listener = listener;
        this.needToken = needToken;
        this.timeOut = 30 * 1000;
    }

    public BaseDefaultConfig(boolean checkNetAndShowErrorPage, boolean showLoading, boolean showGifLoading, boolean firstFromCache, IResponse listener) {
        //默认超时时间30秒
        this(showLoading, showGifLoading, firstFromCache, listener, true, checkNetAndShowErrorPage);
    }

    public BaseDefaultConfig(boolean showLoading, boolean showGifLoading, boolean firstFromCache, IResponse listener) {
        //默认超时时间30秒
        this(showLoading, showGifLoading, firstFromCache, listener, true, false);
    }

    public BaseDefaultConfig(boolean showLoading, boolean firstFromCache, IResponse listener) {
        //不显示gifLoading
        this(showLoading, false, firstFromCache, listener);
    }

    //可指定是否需要token
    public BaseDefaultConfig(boolean showLoading, boolean showGifLoading, boolean firstFromCache, IResponse listener, boolean needToken) {
        this(showLoading, showGifLoading, firstFromCache, listener, needToken, false);
    }


    /**
     * Copies loading, cache and listener settings from config. checkNetAndShowErrorPage is not
     * carried over and becomes false.
     */
    public BaseDefaultConfig(BaseDefaultConfig config, boolean needToken) {
        this(config.showLoading, config.showGifLoading, config.firstFromCache, config.listener, needToken);
    }

    public BaseDefaultConfig(BaseDefaultConfig config, boolean showGifLoading, boolean needToken) {
        this(config.showLoading, showGifLoading, config.firstFromCache, config.listener, needToken);
    }

    public BaseDefaultConfig(BaseDefaultConfig config, boolean showGifLoading, boolean needToken, boolean checkNetAndShowErrorPage) {
        // The only copy constructor that lets the caller keep or set checkNetAndShowErrorPage.
        this(config.showLoading, showGifLoading, config.firstFromCache, config.listener, needToken, checkNetAndShowErrorPage);
    }

    public BaseDefaultConfig(Object obj, boolean isTestApi, IResponse cResponse) {
        this.testObj = obj;
        this.isTestApi = isTestApi;
        this.listener = cResponse;
    }

}
