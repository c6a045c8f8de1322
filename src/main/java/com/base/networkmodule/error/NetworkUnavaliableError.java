package com.base.networkmodule.error;

import com.android.volley.VolleyError;

/**
 * Indicates that there was a network issue preventing the request from completing.
 */
@SuppressWarnings("serial")
public class NetworkUnavaliableError extends VolleyError {
}
