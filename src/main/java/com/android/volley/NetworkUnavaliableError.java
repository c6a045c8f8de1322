package com.android.volley;

/**
 * <p>网络不可用 异常</p>
 */

public class NetworkUnavaliableError extends VolleyError {
}
