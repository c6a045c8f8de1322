/*
 * Creates Volley requests, gives each the manager's current token and userId, tags them and sends
 * them to one static RequestQueue. The first constructor call builds that queue. getRequest and
 * getMultipartRequest both end in add, which records the request and queues it. cancelAllRequest
 * cancels by membership in that record, while cancleTagRequest cancels by tag across the whole
 * shared queue. Calls to setToken and setUserId change only requests built after them.
 */
package com.base.networkmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.base.networkmodule.BaseGsonRequest;
import com.base.networkmodule.MultipartRequest;
import com.base.networkmodule.iimp.IResponse;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Builds the app's requests and sends them through one shared Volley queue. Each manager remembers
 * its own requests so cancelAllRequest drops only those.
 */
public class RequestManager {
    /**
     * Static, so every manager feeds the same queue; it is built from the application context so
     * it does not keep the first caller's Activity alive.
     */
    private static RequestQueue requestQueue;
    /**
     * Weak keys let a request drop out of the set once nothing else references it, so finished
     * requests need no removal here.
     */
    private final Set<Request<?>> requests = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Request<?>, Boolean>()));
    /**
     * Both values start empty, and getRequest then leaves out the matching header.
     */
    private String userId = "";
    private String token = "";

    public RequestManager(Context context) {
        // The class lock makes sure the queue is created only once, even if two managers are built
        // at the same time.
        synchronized (RequestManager.class) {
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public <T> BaseGsonRequest<T> getRequest(int method, String url, Map<String, String> params, Class<T> clazz, Object tag, IResponse listener) {
        BaseGsonRequest<T> request = new BaseGsonRequest<>(method, url, params, clazz, listener);
        request.setToken(token);
        request.setUserId(userId);
        // Only values actually set are sent, so an empty token here keeps Init.token.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) headers.put("token", token);
        if (!TextUtils.isEmpty(userId)) headers.put("userId", userId);
        request.setLocalHeaders(headers);
        add(request, tag);
        return request;
    }

    public <T> MultipartRequest<T> getMultipartRequest(String url, Map<String, Object> params, List<String> fileNames, List<File> files, Class<T> clazz, Object tag, IResponse listener) {
        MultipartRequest<T> request = new MultipartRequest<>(url, params, fileNames, files, clazz, listener);
        request.setToken(token);
        request.setUserId(userId);
        add(request, tag);
        return request;
    }

    /**
     * Shared last step of both builders: the tag serves cancleTagRequest, the set serves
     * cancelAllRequest, and adding to the queue starts the request.
     */
    private void add(Request<?> request, Object tag) {
        request.setTag(tag);
        requests.add(request);
        requestQueue.add(request);
    }

    /**
     * Because the queue is shared, this also cancels requests with an equal tag that other
     * managers added.
     */
    public void cancleTagRequest(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public void cancelAllRequest() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return requests.contains(request);
            }
        });
    }

    /**
     * Requests already built keep the userId they were given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Requests already built keep the token they were given.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
