/*
 * Serializable base for response beans with public success, code, message and token fields plus a
 * cache flag written through setCache.
 */
package com.base.basemodule.module;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    private boolean isCache = false;
    public boolean checkSuccess;
    public String code;
    public String msg;
    public String userToken;
    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return false;
    }

}
