package com.zentatra.examedu.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages for the server's failure codes (success is "1000"; "1004" and "11301" mean the login has
 * expired).
 */
public class NetConstant {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("1001", "请求参数错误");
        MESSAGES.put("1002", "该手机号已注册");
        MESSAGES.put("1003", "手机号或密码错误");
        MESSAGES.put("1004", "登录已失效，请重新登录");
        MESSAGES.put("11301", "登录已失效，请重新登录");
        MESSAGES.put("1005", "服务器繁忙，请稍后再试");
    }

    /**
     * The message shown for a failed answer: the known text for its code, else the server's msg.
     */
    public static String getMessage(String code, String msg) {
        String message = MESSAGES.get(code);
        return message != null ? message : msg;
    }
}
