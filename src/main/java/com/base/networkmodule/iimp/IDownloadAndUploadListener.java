/*
 * Callback contracts for file transfers: the download and upload listeners each receive a start
 * event, integer progress, an end with a path or result string, cancellation, and an error with
 * its Throwable.
 */
package com.base.networkmodule.iimp;

/**
 *
 * 文件上传下载接口
 *
 */
public interface IDownloadAndUploadListener {


    interface IDownloadListener{
        void onStartDownLoad();

        void onDownLoading(int progress);

        void onEndDownLoad(String savePath);

        void onDownLoadCancelled();

        void onDownLoadError(Throwable t);
    }

    interface IUploadListener{

        void onStartUpload();

        void onUploading(int progress);

        void onEndUpload(String result);

        void onUploadCancelled();

        void onUploadError(Throwable t);
    }

}
