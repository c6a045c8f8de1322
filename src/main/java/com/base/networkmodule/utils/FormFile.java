package com.base.networkmodule.utils;

import java.io.File;

/**
 * One file of a multipart/form-data upload: the form field it goes under, the file name sent, its
 * content and content type.
 */
public class FormFile {
    private final String fileName;
    private final File file;
    private final String parameterName;
    private final String contentType;

    public FormFile(String fileName, File file, String parameterName, String contentType) {
        this.fileName = fileName;
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType == null ? "application/octet-stream" : contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
