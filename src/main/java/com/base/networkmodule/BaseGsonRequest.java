/*
 * A Volley request that sends the "data" entry of its parameter map as a raw UTF-8 body, adds
 * fixed business headers, and maps the reply to an object of the caller's class. Volley calls
 * getHeaders and getBody when sending, then parseNetworkResponse on a worker thread, then
 * deliverResponse with the parsed bean. The reply has its double quotes removed and is passed
 * through FooA.aed. The resulting bytes are read back as a JSON object and mapped with the Gson
 * builder from Utils. Listeners implementing IHybridResponse get the JSON string during parsing;
 * other listeners get the bean through cacheResponse at delivery.
 */
package com.base.networkmodule;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.base.networkmodule.iimp.IHybridResponse;
import com.base.networkmodule.iimp.IResponse;
import com.base.networkmodule.utils.Init;
import com.base.networkmodule.utils.ParseError;
import com.ralnerex.acd.FooA;
import com.yonglibao.common.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseGsonRequest<T> extends Request<T> {

    /**
     * Fallback charset when the response names none; also used to read the bytes returned by
     * FooA.aed.
     */
    private final static String PROTOCOL_CHARSET = "utf-8";
    /**
     * 发送数据的格式
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * The retry policy allows zero retries, so this is the total time a request may take before
     * failing.
     */
    private static final int SOCKET_TIMEOUT = 30000; //30s
    /**
     * Extra headers set through setLocalHeaders before sending; getHeaders merges them last, so
     * they replace fixed headers with the same key.
     */
    private Map<String, String> headers;
    private Class<T> clazz;
    /**
     * Only the "data" entry is sent as the body and logged; the whole map is used only when "data"
     * is absent.
     */
    private Map<String, String> mPostParams;
    private IResponse listener;
    private String token = "";
    private String userId = "";
    private String url;
    private int method;


    public BaseGsonRequest(int method, String url, Map<String, String> params, Class<T> clazz, IResponse cResponse) {
        // The same listener is also Volley's error listener, so it receives the ParseError results
        // built below.
        super(method, url, cResponse);
        this.method = method;
        this.listener = cResponse;
        this.url = url;
        this.clazz = clazz;
        this.mPostParams = params;
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 0.0F));
        // Tagging by URL lets a caller cancel every pending request for that URL with one
        // cancelAll(tag) on the queue.
        setTag(url);
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mPostParams;
    }

    @Override
    public String getBodyContentType() {
        // POST and PUT declare JSON, while GET and DELETE declare form encoding; with Volley's
        // default, getParamsEncoding is UTF-8.
        if (method == Request.Method.POST) {
            return "application/json; charset=" + getParamsEncoding();
        } else if (method == Request.Method.GET) {
            return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
        } else if (method == Request.Method.DELETE) {
            return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
        } else if (method == Request.Method.PUT) {
            return "application/json; charset=" + getParamsEncoding();
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A "data" string is sent verbatim; for example, {"id":1} becomes 8 UTF-8 bytes.
            // Without it, Volley form-encodes the map from getParams.
            if (mPostParams.get("data") != null) {
                return mPostParams.get("data").getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return super.getBody();
    }

    public String getBodyString() throws AuthFailureError {
        return "";
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, falling back to utf-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            if (!TextUtils.isEmpty(json)) {
                // Every double quote is stripped before FooA.aed, so a body sent as a quoted
                // string literal arrives without its quotes.
                json = json.replaceAll("\"", "");
                byte[] decryJson = FooA.aed(json);
                // The bytes from FooA.aed must form a JSON object, or JSONException turns into a
                // PARSEERROR result.
                JSONObject jsonObject = new JSONObject(new String(decryJson, PROTOCOL_CHARSET));
                json = jsonObject.toString();
                T bean = Utils.createBuilder().create().fromJson(json.trim(), clazz);
                // Hybrid listeners are handed the URL and JSON here, on the parsing thread,
                // instead of through deliverResponse.
                if (listener != null && listener instanceof IHybridResponse) {
                    IHybridResponse hybridResponse = (IHybridResponse) listener;
                    hybridResponse.onHybridResponse(url, json, hybridResponse);
                }
                return Response.success(bean,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // An empty body yields a ParseError with no cause.
                return Response.error(new ParseError());
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e, ParseError.ParseType.UNSUPPORTENCODE));
        } catch (JSONException je) {
            return Response.error(new ParseError(je, ParseError.ParseType.PARSEERROR));
        } catch (OutOfMemoryError memoryError) {
            // An out-of-memory failure on a very large reply becomes an error result instead of
            // crashing the worker thread.
            return Response.error(new ParseError(memoryError, ParseError.ParseType.PARSEERROR));
        }
    }

    @Override
    protected void deliverResponse(T response) {

        // Hybrid listeners are skipped because they already got the JSON while parsing; exceptions
        // from cacheResponse are printed and not passed on.
        if (listener != null && !(listener instanceof IHybridResponse)) {
            try {
                listener.cacheResponse(response, clazz.getSimpleName(), listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Passing some request headers
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so changes to Init.token or Init.pushId apply to any
        // request not yet sent.
        Map<String, String> headersMap = new HashMap<>();
        //业务相关header
        headersMap.put("token", Init.token);
        headersMap.put("pushId", Init.pushId);
        headersMap.put("type", "1");
        headersMap.put("version_type", "2.0");
        headersMap.putAll(getLocalHeaders());
        StringBuilder builder = new StringBuilder();
        Set<String> keyStr = headersMap.keySet();
        for (String key : keyStr) {
            // token 不写入日志
            String value = "token".equals(key) ? "***" : headersMap.get(key);
            builder.append(key + "  :" + value);
            builder.append("\n");
        }
        LogUtil.i("response", "\n url:" + url + "\n\nheader:\n\n" + builder.toString() + "\nparams:\n\n" + mPostParams.get("data"));
        return headersMap;
    }


    public void setLocalHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getLocalHeaders() {
        return headers;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
