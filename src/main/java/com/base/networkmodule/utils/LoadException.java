/*
 * Checked exception with a message only, used to report failed file uploads and downloads.
 */
package com.base.networkmodule.utils;

/**
 * 文件上传下载异常
 */
@SuppressWarnings("serial")
public class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }
}
