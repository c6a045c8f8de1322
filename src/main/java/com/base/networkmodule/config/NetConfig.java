/*
 * Process-wide settings: the base URL and channel are assigned at runtime; the JSON content type
 * uses UTF-8.
 */
package com.base.networkmodule.config;

public class NetConfig {
    public static String URL = "";
    public static String CHANNAL = "";
    public final static String PROTOCOL_CHARSET = "utf-8";

    /**
     * 发送数据的格式
     */
    public static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

}
