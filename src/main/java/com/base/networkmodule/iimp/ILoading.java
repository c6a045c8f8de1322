package com.base.networkmodule.iimp;

import android.app.Dialog;

/**
 *
 * loading接口
 *
 */
public interface ILoading {

    /**
     * 获取loading
     *
     * @return loading的dialog
     */

    Dialog getLoadingView();

    /**
     * 取消loading
     *
     * @return loading的dialog
     */
    Dialog cancelLoading();

    /**
     * 显示loading
     *
     * @return loading的dialog
     */
    Dialog showLoading();

    /**
     * This is an overload of showLoading() that also takes a content string.
     */
    Dialog showLoading(String cotent);

    /**
     * 取消gif加载动画
     */
    void cancelGifLoading();

    /**
     * gif加载动画
     */
    void showGifLoading();

    /**
     * 显示错误页面
     *
     * @param errorType ERROR_NET 表示使用提示：网络错误；ERROR_SOCEKT 表示使用提示：数据请求失败
     */
    void showErrorNetPage(ErrorType errorType);

    /**
     * 取消错误页面
     */
    void cancleErrorNetPage();

    /**
     * Implementations branch on these constants, so renaming either one changes which prompt is
     * shown.
     */
    enum ErrorType {
        ERROR_NET, ERROR_SOCEKT
    }
}
