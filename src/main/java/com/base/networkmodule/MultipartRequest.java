/*
 * A Volley POST that uploads files together with string form fields as one multipart body, then
 * maps the JSON reply to the caller's class. The constructor pulls three tracking values (traceId,
 * pageName, pageUrl) out of the params map and builds the multipart entity once. getBody and
 * getBodyContentType read that entity. On reply, the JSON object gets the Authorization response
 * header, the URL and the tracking values added, and loses its data field when code is 5020. It is
 * then mapped with the Gson builder from Utils. IHybridResponse listeners receive the JSON while
 * parsing; other listeners receive the bean in deliverResponse.
 */
package com.base.networkmodule;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.base.networkmodule.iimp.IHybridResponse;
import com.base.networkmodule.iimp.IResponse;
import com.base.networkmodule.utils.Init;
import com.base.networkmodule.utils.ParseError;
import com.yonglibao.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartRequest<T> extends Request<T> {

    private final static String PROTOCOL_CHARSET = "utf-8";
    /**
     * With zero retries allowed, a request gets one 30-second attempt.
     */
    private static final int SOCKET_TIMEOUT = 30000; //30s
    private Class<T> clazz;
    /**
     * Values are cast to String when the body is built and read; the three tracking keys are kept
     * out of the form.
     */
    private Map<String, Object> mParams;
    private IResponse listener;
    private String token = "";
    private String userId = "";
    /**
     * Parallel to fileNameList: the file at index i is sent under the part name at index i, so
     * fileNameList needs at least as many entries.
     */
    private List<File> fileList;
    private List<String> fileNameList;
    private String url;
    //埋点需要使用
    private String traceId;
    private String pageName;
    private String pageUrl;

    /**
     * params must be non-null, since the tracking values are read from it straight away.
     */
    public MultipartRequest(String url, Map<String, Object> params, List<String> fileNameList, List<File> fileList, Class<T> clazz, IResponse listener) {
        super(Method.POST, url, listener);
        this.clazz = clazz;
        this.listener = listener;
        this.url = url;
        this.mParams = params;
        this.fileList = fileList;
        this.fileNameList = fileNameList;

        //埋点需要使用
        this.traceId = (String) params.get("traceId");
        this.pageName = (String) params.get("pageName");
        this.pageUrl = (String) params.get("pageUrl");
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 0.0F));
        setTag(url);
        // Field initializers run before this body, so multipartEntity already exists here even
        // though it is declared below.
        buildMultipartEntity();
    }

    /**
     * 用于上传文件和表单
     */
    private MultipartEntity multipartEntity = new MultipartEntity();

    /**
     * 文件参数的构造
     */
    private void buildMultipartEntity() {
        // String fields are added only inside this branch, so a request without files carries no
        // form fields either.
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                multipartEntity.addPart(fileNameList.get(i), new FileBody(fileList.get(i)));
                // Logs the entity's running content length after each file is added.
                long length = multipartEntity.getContentLength();
                LogUtil.d("MultipartRequest---", fileList.size() + "个，长度：" + length);
            }
            try {
                if (mParams != null && mParams.size() > 0) {
                    for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                        // The tracking keys are excluded here because they are sent back through
                        // the parsed response instead.
                        if (!(entry.getKey().equals("traceId") || entry.getKey().equals("pageName") || entry.getKey().equals("pageUrl"))) {
                            StringBody body = new StringBody((String) entry.getValue(), "form-data", Charset.forName(PROTOCOL_CHARSET));
                            multipartEntity.addPart(entry.getKey(), body);
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }
        }
    }

    @Override
    public String getBodyContentType() {
        if (url.endsWith("upload?type=face-img")) {
            // For the face-image upload URL, the type is rebuilt around the entity's boundary
            // segment. For example, "multipart/form-data; boundary=xyz" gives
            // "multipart/form-data;example=face-img; boundary=xyz".
            return "multipart/form-data;example=face-img;" + multipartEntity.getContentType().getValue().split(";")[1];
        } else {
            return multipartEntity.getContentType().getValue();
        }

    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // If writing fails, the error is logged and whatever bytes were written so far are
            // returned.
            multipartEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e(e, "error when sending parts to output!");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                //埋点要用的参数
                jsonObject.put("userToken", response.headers.get("Authorization"));
                jsonObject.put("maiDianUrl", url);
                jsonObject.put("traceId", traceId);
                jsonObject.put("pageName", pageName);
                jsonObject.put("pageUrl", pageUrl);

                //code 为 5020 时移除 data 字段
                if ("5020".equals(jsonObject.optString("code"))) {
                    jsonObject.remove("data");
                }
                json = jsonObject.toString();
                LogUtil.i("multipart-response", json);
                T bean = Utils.createBuilder().create().fromJson(json.trim(), clazz);
                // Hybrid listeners get the enriched JSON here instead of through deliverResponse.
                if (listener != null && listener instanceof IHybridResponse) {
                    IHybridResponse hybridResponse = (IHybridResponse) listener;
                    hybridResponse.onHybridResponse(url, json, hybridResponse);
                }
                return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
            } else {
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

        // Skips hybrid listeners, which were already served during parsing; cacheResponse failures
        // are only printed.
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
        // Same fixed headers as the JSON request, with no caller-supplied headers merged in.
        Map<String, String> headersMap = new HashMap<>();
        //业务相关header
        headersMap.put("token", Init.token);
        headersMap.put("pushId", Init.pushId);
        headersMap.put("type", "1");
        headersMap.put("version_type", "2.0");
        StringBuilder builder = new StringBuilder();
        Set<String> keyStr = headersMap.keySet();
        for (String key : keyStr) {
            // token 不写入日志
            String value = "token".equals(key) ? "***" : headersMap.get(key);
            builder.append(key + "  :" + value);
            builder.append("\n");
        }
        LogUtil.i("multipart-response", "url:" + url + "\n\nheader:\n\n" + builder.toString() + "\nparams:\n\n" + getBody());

        return headersMap;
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
