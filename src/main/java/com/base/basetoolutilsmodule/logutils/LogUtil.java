/*
 * Forwards tagged messages to the Logger library at info, error, verbose, debug, JSON and XML
 * levels. Every method checks the shared static DEBUG flag first and does nothing while it is
 * false. DEBUG starts false, so it must be set before any output appears.
 */
package com.base.basetoolutilsmodule.logutils;

import com.orhanobut.logger.Logger;

/**
 * Logging utility class; output is controlled by the global DEBUG variable
 */

public class LogUtil {

    //Whether to print
    public static  boolean DEBUG;

    public static void i(String tag, String string) {
        if (DEBUG)
            Logger.t(tag).i(string);
    }

    public static void e(String tag, String string) {
        if (DEBUG)
            Logger.t(tag).e(string);
    }

    public static void v(String tag, String string) {
        if (DEBUG)
            Logger.t(tag).v(string);
    }

    public static void d(String tag, String string) {
        if (DEBUG)
            Logger.t(tag).d(string);
    }

    public static void json(String tag, String json) {
        if (DEBUG) {
            Logger.t(tag).json(json);
        }
    }

    public static void xml(String tag, String xml) {
        if (DEBUG) {
            Logger.t(tag).xml(xml);
        }
    }

}
