package com.base.basetoolutilsmodule.measureutils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * The last path segment of a url, without query or fragment: "http://a/b/c.mp3?x=1" gives
     * "c.mp3". Empty when there is none.
     */
    public static String getFileName(String url) {
        if (url == null) return "";
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) end = q;
        int h = url.indexOf('#');
        if (h >= 0 && h < end) end = h;
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
