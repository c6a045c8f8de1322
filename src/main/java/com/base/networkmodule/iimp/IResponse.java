package com.base.networkmodule.iimp;

import com.android.volley.Response;

/**
 * response接口
 *
 * 在所有app方法中都有默认的httpReponse来处理网络请求返回的数据，
 * 但某些特殊场景，比如同时请求两个接口，两个接口都需要同一个AppRequest处理返回，
 * 此时就可以在对应的网络请求方法中实现一个IHybridResponse来处理
 *
 */
public interface IResponse<T> extends Response.ErrorListener, Response.Listener<T> {

    /**
     * 缓存response
     */
    void cacheResponse(T response, String cacheKey, IResponse hybridResponse);

    /**
     * 如果后台返回的结果客户端解析异常，执行此方法
     *
     * @param baseinfo 要解析的数据
     * @param url      请求地址
     */
    void onResponseNotCorrect(T baseinfo, String url);
}
