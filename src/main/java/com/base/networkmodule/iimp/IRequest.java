/*
 * Contract for issuing HTTP requests and related loads; it declares signatures only. The five
 * request methods share one shape: an int method, the URL, a string params map, the Class the
 * result is parsed into, and a BaseDefaultConfig. requestFromCache is the only one without a
 * method argument. cancelRequest works by a string tag, setBitmapToImageView fills a view from a
 * URL with a fallback resource, and requestMulitFile takes a names list alongside a files list.
 */
package com.base.networkmodule.iimp;

import android.widget.ImageView;

import com.base.networkmodule.config.BaseDefaultConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IRequest {
    void requestData(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig baseDefaultConfig);

    void sendHttpRequest(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig baseDefaultConfig);

    void requestFromCache(String url, Map<String, String> params, Class clazz, BaseDefaultConfig baseDefaultConfig);

    void requestDataByUrl(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig baseDefaultConfig);

    void requestFromCacheThenByUrl(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig baseDefaultConfig);

    void cancelRequest(String tag);

    /**
     * 根据url获取图片显示
     *
     * @param iv            在iv中显示图片
     * @param url           图片地址
     * @param defaultBitmap 默认图片
     * @return 设置完图片的iv
     */
    ImageView setBitmapToImageView(ImageView iv, String url, int defaultBitmap);

    /**
     * 多文件上传请求
     *
     * @param url
     * @param params
     * @param names
     * @param file
     * @param clazz
     * @param baseDefaultConfig
     */
    void requestMulitFile(String url, Map<String, Object> params, List<String> names, List<File> file, Class clazz, BaseDefaultConfig baseDefaultConfig);
}
