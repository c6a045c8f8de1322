/*
 * Extends the response contract with one callback that receives a URL, an info string and a hybrid
 * response listener.
 */
package com.base.networkmodule.iimp;

/**
 * 混合response接口
 *
 * 在所有app方法中都有默认的httpReponse来处理网络请求返回的数据，
 * 但某些特殊场景，比如同时请求两个接口，两个接口都需要同一个AppRequest处理返回，
 * 此时就可以在对应的网络请求方法中实现一个IHybridResponse来处理
 *
 */
public interface IHybridResponse<T> extends IResponse{
    void  onHybridResponse(String url, String info, IHybridResponse<T> httpResponse);
}
