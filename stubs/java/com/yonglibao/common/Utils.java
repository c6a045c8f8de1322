// Stand-in for com.yonglibao.common.Utils: the Gson builder the network layer parses responses with.
package com.yonglibao.common;

import com.google.gson.GsonBuilder;

public class Utils {
    public static GsonBuilder createBuilder() {
        return new GsonBuilder();
    }
}
