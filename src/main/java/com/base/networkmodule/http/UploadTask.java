/*
 * Builds the multipart body in two passes: it first encodes the fields part, each file's part
 * header and the closing boundary, adding their sizes to the file lengths, then streams exactly
 * those bytes so the connection can send a fixed length. Failures are returned as the result
 * instead of thrown so onPostExecute can route them to onUploadError, and cancellation between
 * buffer reads ends the task through onCancelled.
 */
package com.base.networkmodule.http;

import android.os.AsyncTask;

import com.base.networkmodule.iimp.IDownloadAndUploadListener;
import com.base.networkmodule.utils.FormFile;
import com.base.networkmodule.utils.LoadException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Posts form fields and files as multipart/form-data on a background thread. Arguments: url,
 * FormFile[] files, Map&lt;String, String&gt; fields. Reports start, progress 0..100 of the bytes
 * sent, the response body, error and cancellation to the listener on the UI thread.
 */
public class UploadTask extends AsyncTask<Object, Integer, Object> {
    private static final String LINE_END = "\r\n";
    private final IDownloadAndUploadListener.IUploadListener listener;

    public UploadTask(IDownloadAndUploadListener.IUploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStartUpload();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... args) {
        HttpURLConnection connection = null;
        try {
            // Only the url is required; a null files entry means fields only, and the fields map
            // is optional.
            if (args == null || args.length < 2 || args[0] == null) throw new LoadException("参数错误");
            FormFile[] files = args[1] == null ? new FormFile[0] : (FormFile[]) args[1];
            Map<String, String> fields = args.length > 2 ? (Map<String, String>) args[2] : null;
            // A random boundary keeps the separator from turning up inside field or file content.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

            StringBuilder head = new StringBuilder();
            if (fields != null) {
                for (Map.Entry<String, String> entry : fields.entrySet()) {
                    head.append("--").append(boundary).append(LINE_END)
                            .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END)
                            .append("Content-Type: text/plain; charset=UTF-8").append(LINE_END).append(LINE_END)
                            .append(entry.getValue()).append(LINE_END);
                }
            }
            byte[] headBytes = head.toString().getBytes("UTF-8");
            byte[][] fileHeads = new byte[files.length][];
            long total = headBytes.length;
            for (int i = 0; i < files.length; i++) {
                fileHeads[i] = ("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + files[i].getParameterName() + "\"; filename=\"" + files[i].getFileName() + "\"" + LINE_END
                        + "Content-Type: " + files[i].getContentType() + LINE_END + LINE_END).getBytes("UTF-8");
                // Each file part counts its header, its length on disk and the line break after
                // it; LINE_END is ASCII, so its char count equals its byte count.
                total += fileHeads[i].length + files[i].getFile().length() + LINE_END.length();
            }
            byte[] tail = ("--" + boundary + "--" + LINE_END).getBytes("UTF-8");
            total += tail.length;

            connection = (HttpURLConnection) new URL(args[0].toString()).openConnection();
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Fixed-length mode streams the body instead of buffering it all, so the declared
            // total must match the bytes written exactly.
            connection.setFixedLengthStreamingMode(total);

            OutputStream out = connection.getOutputStream();
            // The fields bytes count as sent at once, so progress starts above zero when fields
            // are present.
            long sent = headBytes.length;
            int lastProgress = -1;
            out.write(headBytes);
            byte[] buffer = new byte[8192];
            for (int i = 0; i < files.length; i++) {
                out.write(fileHeads[i]);
                sent += fileHeads[i].length;
                InputStream in = new FileInputStream(files[i].getFile());
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // Returning here still closes the file in finally and disconnects;
                        // AsyncTask then calls onCancelled, not onPostExecute.
                        if (isCancelled()) return null;
                        out.write(buffer, 0, len);
                        sent += len;
                        // Example: total 2000 and sent 1010 give 50; publishing only on change
                        // avoids one UI update per buffer.
                        int progress = (int) (sent * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            publishProgress(progress);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes("UTF-8"));
                sent += LINE_END.length();
            }
            out.write(tail);
            out.close();
            // With no files no progress was published, so 100 is sent here once the body is
            // written.
            if (lastProgress != 100) publishProgress(100);

            int code = connection.getResponseCode();
            // Any status other than 200 is reported as an error, including other 2xx codes.
            if (code != HttpURLConnection.HTTP_OK) throw new LoadException("返回码:" + code);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) body.write(buffer, 0, len);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return e;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null && values.length > 0) listener.onUploading(values[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener == null) return;
        if (result instanceof Throwable) {
            listener.onUploadError((Throwable) result);
        } else {
            // Any result that is not a Throwable is the response body decoded as UTF-8.
            listener.onEndUpload((String) result);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) listener.onUploadCancelled();
    }
}
