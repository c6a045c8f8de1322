/*
 * Downloads one file over HTTP GET on a background thread and reports each stage to a download
 * listener. The first execute argument is the URL and the second is the file name. doInBackground
 * passes both to the inner DowloadFile worker, which streams the response body into savePath and
 * records either the file path or the caught exception. onPostExecute then runs on the UI thread
 * and sends a Throwable result to onDownLoadError, or any other result to onEndDownLoad and the
 * optional OnCallBack.
 */
package com.base.networkmodule.http;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.base.networkmodule.iimp.IDownloadAndUploadListener;
import com.base.networkmodule.utils.Contants;
import com.base.networkmodule.utils.LoadException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownTask extends AsyncTask<Object, Integer, Object> {
    /**
     * The constructor always replaces this default with its own savePath argument.
     */
    private String savePath = Contants.savePath;

    private IDownloadAndUploadListener.IDownloadListener listener = null;
    private Exception e;
    /**
     * Optional hook set through setCallBack; it only runs when a listener is also present, because
     * onPostExecute checks the listener first.
     */
    private OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The listener may be null; every lifecycle method checks it before calling it.
     */
    public DownTask(IDownloadAndUploadListener.IDownloadListener listener, String savePath) {
        this.listener = listener;
        this.savePath = savePath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStartDownLoad();
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The result is either the stored Exception or the file path string. The path stays null
        // when the response has no content stream, which leads onPostExecute into its null branch.
        DowloadFile dowloadFile = new DowloadFile(objects).invoke();
        if (dowloadFile.isFailed()) return dowloadFile.getError();
        return dowloadFile.getFilePath();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the integer percentage published by DowloadFile.invoke.
        if (listener != null && values.length > 0) {
            listener.onDownLoading(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Exceptions thrown by listener or callback code are caught and printed here, so they do
        // not escape on the UI thread.
        try {
            if (listener != null) {
                // The Throwable check must come first because a failed download returns its
                // exception as the result object.
                if (result instanceof Throwable) {
                    listener.onDownLoadError((Throwable) result);
                } else if (result != null) {
                    listener.onEndDownLoad(result.toString());
                    if (callBack != null) {
                        callBack.callBack(result);
                    }
                } else {
                    listener.onEndDownLoad("");
                    if (callBack != null) {
                        callBack.callBack(e.toString());
                    }
                }
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onDownLoadCancelled();
        }

    }

    @Override
    protected void onCancelled(Object o) {
        super.onCancelled(o);
        if (listener != null) {
            listener.onDownLoadCancelled();
        }

    }

    public interface OnCallBack<T> {

        void callBack(T t);
    }

    /**
     * Single-use worker: call invoke once, then read isFailed, getError or getFilePath; nothing is
     * shared with other threads.
     */
    private class DowloadFile {
        private boolean failed;
        private Exception e;
        private String filePath;
        private Object[] args;

        public DowloadFile(Object... args) {
            this.args = args;
        }

        boolean isFailed() {
            return failed;
        }

        public String getFilePath() {
            return filePath;
        }

        public Exception getError() {
            return e;
        }

        public DowloadFile invoke() {
            BufferedInputStream bis;
            BufferedOutputStream bos = null;
            InputStream is = null;
            FileOutputStream fos = null;
            long size;
            long currentSize = 0;
            filePath = null;
            try {
                // Bad arguments throw LoadException, which the catch below turns into a failed
                // state rather than a thrown error.
                if (args == null || args.length < 2) {
                    throw new LoadException("参数错误");
                }

                String httpUrl = args[0].toString();
                String localPath = args[1].toString();

                if (httpUrl == null || "".equals(httpUrl) || localPath == null || "".equals(localPath)) {
                    throw new LoadException("参数错误");
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(new HttpGet(httpUrl));
                // Only status 200 is accepted; any other code throws LoadException carrying that
                // code.
                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {

                    HttpEntity entity = response.getEntity();
                    // HttpEntity reports -1 when the length is unknown, and that value feeds the
                    // progress division below.
                    size = entity.getContentLength();
                    is = entity.getContent();
                    if (is != null) {
                        // The save directory is prepared before the target file savePath +
                        // separator + localPath is created inside it.
                        File dir = new File(savePath);
                        if (dir.exists()) {
                            dir.delete();
                        }
                        dir.mkdirs();
                        filePath = savePath + File.separator + localPath;
                        File file = new File(filePath);
                        file.createNewFile();


                        bis = new BufferedInputStream(is);
                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos);

                        // The body is copied in 1024-byte chunks until read returns -1.
                        byte data[] = new byte[1024];
                        int len;

                        long startTime = SystemClock.elapsedRealtime();

                        while ((len = bis.read(data)) != -1) {
                            bos.write(data, 0, len);

                            currentSize += len;
                            long endTime = SystemClock.elapsedRealtime();
                            long mss = endTime - startTime;
                            // report progress at most once per second
                            if (mss > 1000) {
                                // Example: 2,048,000 of 4,096,000 bytes gives 0.5 * 100 = 50;
                                // startTime then resets so the next report waits another second.
                                int progress = (int) ((currentSize / (double) size) * 100);
                                publishProgress(progress);
                                startTime = endTime;
                            }
                        }
                        // Always reports 100 at the end, since throttling can skip the last
                        // chunks.
                        publishProgress(100);
                        failed = false;
                        return this;
                    }


                } else {
                    throw new LoadException("返回码:" + response.getStatusLine().getStatusCode());
                }
            } catch (Exception e1) {
                failed = true;
                e = e1;

            } finally {
                // Streams close in reverse order of wrapping; each close has its own try so one
                // failure does not skip the others.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Reached after a failure or when the entity had no content stream.
            return this;
        }
    }
}
