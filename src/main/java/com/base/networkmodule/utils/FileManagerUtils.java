/*
 * Starts file transfers on background tasks and, for APK downloads, mirrors progress into a
 * status-bar notification. Uploads and plain downloads just build an UploadTask or DownTask around
 * the caller's listener and execute it. Both downloadApkFile variants instead give DownTask an
 * anonymous listener. Its fields hold the NotificationManager and either a NotificationCompat
 * builder or a legacy Notification. onStartDownLoad must fill them before onDownLoading can post
 * progress, and the end, cancel and error callbacks remove what was posted. Downloads go under
 * Contants.savePath, and the DownTask is returned to the caller.
 */
package com.base.networkmodule.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.base.networkmodule.R;
import com.base.networkmodule.http.DownTask;
import com.base.networkmodule.http.UploadTask;
import com.base.networkmodule.iimp.IDownloadAndUploadListener;

import java.util.Map;

/**
 *
 * 系统文件管理
 *
 */
public class FileManagerUtils {
    /**
     * 文件上传(单文件上传)
     *
     * @param urlStr
     * @param params
     * @param formFile
     */
    public static void uploadFile(String urlStr, Map<String, String> params,
                                  FormFile formFile, IDownloadAndUploadListener.IUploadListener onTextUploadListener) {
        // Wraps the single file in a one-element array so both overloads share the multi-file
        // path.
        uploadFile(urlStr, params, new FormFile[]{formFile}, onTextUploadListener);
    }

    /**
     * 文件上传(多文件上传)
     *
     * @param urlStr
     * @param params
     * @param formFiles
     */
    public static void uploadFile(String urlStr, Map<String, String> params,
                                  FormFile[] formFiles, IDownloadAndUploadListener.IUploadListener onTextUploadListener) {
        // A new task is built per call, since an AsyncTask instance can run only once; the URL,
        // the file array and the params map are passed in this order as the task's arguments.
        UploadTask uploadTask = new UploadTask(onTextUploadListener);
        uploadTask.execute(urlStr, formFiles, params);
    }

    /**
     * 文件下载
     *
     * @param urlStr
     * @param localFileFullName
     */
    public static void downloadFile(String urlStr,
                                    String localFileFullName,
                                    String defaultDirectoryFullName,
                                    IDownloadAndUploadListener.IDownloadListener onDownLoadListener) {
        // The directory goes to the task's constructor, while the URL and local file name are
        // execute arguments; plain execute uses the default serial executor, so this download
        // queues behind other AsyncTasks started the same way.
        DownTask downTask = new DownTask(onDownLoadListener, defaultDirectoryFullName);
        downTask.execute(urlStr, localFileFullName);
    }

    /**
     * 包含进度的下载
     *
     * @param url
     * @param fileName 文件名称
     */
    public static DownTask downloadApkFile(String url, final String fileName, NoticeBaseInfo noticeInfo, DownTask.OnCallBack callBack) {
        // Copied into a final local so the anonymous listener can read it; a null notice switches
        // the notification part off.
        final NoticeBaseInfo notice = noticeInfo;
        DownTask downTask = new DownTask(new IDownloadAndUploadListener.IDownloadListener() {
            // These fields live in the listener instance, carrying state from onStartDownLoad to
            // the later callbacks of this one download.
            private NotificationManager notificationManager;
            private Notification notification;  // API < 14
            private NotificationCompat.Builder builder;  // API >= 14

            @SuppressWarnings("deprecation")
            @Override
            public void onStartDownLoad() {
                // Without notice info no notification is built, and all three fields stay null.
                if (notice == null) {
                    return;
                }
                try {

                    Application application = Init.getApplication();
                    notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                    // This PendingIntent wraps an empty Intent and is attached only to the legacy
                    // Notification below.
                    PendingIntent contentIntent = PendingIntent.getActivity(application, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                    // API 14 and above use the builder. Older versions build a RemoteViews layout,
                    // and its ids must exist in common_notification. From API 26 a notification
                    // shows only on a channel, a quiet one here, since progress re-posts it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel("download", "acmeDownload", NotificationManager.IMPORTANCE_LOW));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // The builder names the "download" channel created above, so the two ids
                        // must match.
                        builder = new NotificationCompat.Builder(application, "download");
                        builder.setOngoing(true)
                                .setContentTitle(notice.title)
                                .setTicker(notice.tickerText)
                                .setSmallIcon(notice.resDefaultIcon)
                                .setContentText(notice.downloadingStr)
                                .setWhen(System.currentTimeMillis())
                                .setUsesChronometer(true);
                    } else {
                        RemoteViews contentView = new RemoteViews(application.getPackageName(), R.layout.common_notification);
                        contentView.setImageViewResource(R.id.common_iv_icon, notice.resDefaultIcon);
                        contentView.setTextViewText(R.id.common_tv_title, notice.title);
                        contentView.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);
                        notification = new Notification();
                        notification.icon = notice.resDefaultIcon;
                        notification.tickerText = notice.tickerText;
                        notification.when = System.currentTimeMillis();
                        notification.contentIntent = contentIntent;
                        notification.contentView = contentView;
                        notification.flags = Notification.FLAG_ONGOING_EVENT;
                    }
                    // Clears any notification left under this id; nothing is posted here, so the
                    // notification first appears at the first progress update.
                    notificationManager.cancel(R.id.message_download_message_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onDownLoading(int progress) {
                try {
                    // builder is set on API 14 and above and notification otherwise; if
                    // onStartDownLoad returned early, both are null and the resulting
                    // NullPointerException is caught and printed.
                    if (builder != null) {
                        // Progress is drawn against a fixed maximum of 100, so it is read as a
                        // percentage; e.g. 37 fills 37 percent of the bar.
                        builder.setProgress(100, progress, false);
                        notificationManager.notify(R.id.message_download_message_id, builder.build());
                    } else {
                        notification.contentView.setProgressBar(R.id.common_pb_progress, 100, progress, false);
                        notificationManager.notify(R.id.message_download_message_id, notification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEndDownLoad(String savePath) {
                try {
                    // notificationManager is null when notice was null or setup failed, and then
                    // there is nothing to cancel.
                    if (notificationManager != null) {
                        notificationManager.cancel(R.id.message_download_message_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDownLoadCancelled() {
                try {
                    if (notificationManager != null) {
                        notificationManager.cancel(R.id.message_download_message_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDownLoadError(Throwable t) {
                // An error is handled exactly like a cancel: the notification is removed and the
                // Throwable is dropped.
                onDownLoadCancelled();
            }
        }, Contants.savePath);

        downTask.setCallBack(callBack);
        // THREAD_POOL_EXECUTOR lets this download run in parallel with other AsyncTasks instead of
        // waiting on the serial default.
        downTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, fileName);
        // The task is returned so the caller keeps a handle to it, for example to cancel it.
        return downTask;
    }


    /**
     * Caller-facing mirror of the download callbacks for app-update downloads; its onDownLoadError
     * receives no Throwable.
     */
    public interface OnAppVersionUpdateProgressListener {
        void onStartDownLoad();

        void onDownLoading(int progress);

        void onEndDownLoad(String savePath);

        void onDownLoadCancelled();

        void onDownLoadEnd();

        void onDownLoadError();

    }


    /**
     * 包含进度的下载
     *
     * @param url
     * @param fileName 文件名称
     */
    public static DownTask downloadApkFile(final Application application, String url, final String fileName, final OnAppVersionUpdateProgressListener onAppVersionUpdateProgressListener, NoticeBaseInfo noticeInfo, final DownTask.OnCallBack callBack) {
        final NoticeBaseInfo notice = noticeInfo;
        DownTask downTask = new DownTask(new IDownloadAndUploadListener.IDownloadListener() {
            private NotificationManager notificationManager;
            private Notification notification;  // API < 14
            private NotificationCompat.Builder builder;  // API >= 14
            // Channel id used both for creating the channel and for deleting it on API 26 and
            // above.
            private String NOTIFY_CHANNEL = "1";

            @SuppressWarnings("deprecation")
            @Override
            public void onStartDownLoad() {

                // The caller's listener is told before the notice check, so it hears each event
                // even when no notification is shown.
                if (onAppVersionUpdateProgressListener != null) {
                    onAppVersionUpdateProgressListener.onStartDownLoad();
                }

                if (notice == null) {
                    return;
                }
                try {
                    notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and above the channel has default importance with lights,
                        // badge and vibration, unlike the low-importance channel in the other
                        // overload.
                        NotificationChannel mChannel = new NotificationChannel(NOTIFY_CHANNEL, "acmeDownload", NotificationManager.IMPORTANCE_DEFAULT);
                        //指示灯与角标
                        mChannel.enableLights(true);
                        mChannel.setLightColor(Color.GREEN);
                        mChannel.setShowBadge(true);
                        //震动
                        mChannel.enableVibration(true);
                        // The pattern is in milliseconds: wait 1000, vibrate 500, then pause 1000.
                        mChannel.setVibrationPattern(new long[]{1000L, 500L, 1000L});
                        notificationManager.createNotificationChannel(mChannel);

                        builder = new NotificationCompat.Builder(application, NOTIFY_CHANNEL);
                        // Progress re-posts the notification; only the first post may sound or vibrate.
                        builder.setOnlyAlertOnce(true)
                                .setOngoing(true)
                                .setContentTitle(notice.title)
                                .setSmallIcon(notice.resDefaultIcon)
                                .setContentText(notice.downloadingStr)
                                .setTicker(notice.tickerText)
                                .setWhen(System.currentTimeMillis())
                                .setUsesChronometer(true);
                        // On API 26 and above the notification is posted at once under the fixed
                        // id 4660, and later progress updates reuse that id to replace it.
                        notificationManager.notify(4660, builder.build());
                    } else {
                        // Below API 26 the setup matches the other overload: nothing is posted
                        // until the first progress update, which uses
                        // R.id.message_download_message_id.
                        PendingIntent contentIntent = PendingIntent.getActivity(application, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            builder = new NotificationCompat.Builder(application);
                            builder.setOngoing(true)
                                    .setContentTitle(notice.title)
                                    .setTicker(notice.tickerText)
                                    .setSmallIcon(notice.resDefaultIcon)
                                    .setContentText(notice.downloadingStr)
                                    .setWhen(System.currentTimeMillis())
                                    .setUsesChronometer(true);
                        } else {
                            RemoteViews contentView = new RemoteViews(application.getPackageName(), R.layout.common_notification);
                            contentView.setImageViewResource(R.id.common_iv_icon, notice.resDefaultIcon);
                            contentView.setTextViewText(R.id.common_tv_title, notice.title);
                            contentView.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);
                            notification = new Notification();
                            notification.icon = notice.resDefaultIcon;
                            notification.tickerText = notice.tickerText;
                            notification.when = System.currentTimeMillis();
                            notification.contentIntent = contentIntent;
                            notification.contentView = contentView;
                            notification.flags = Notification.FLAG_ONGOING_EVENT;
                        }
                        notificationManager.cancel(R.id.message_download_message_id);

                    }
                } catch (Exception e) {
                    // Setup failures are only logged; the caller's listener has already been told
                    // the download started.
                    LogUtil.e("download", e.getMessage());
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onDownLoading(int progress) {
                if (onAppVersionUpdateProgressListener != null) {
                    onAppVersionUpdateProgressListener.onDownLoading(progress);
                }
                try {
                    if (builder != null) {
                        builder.setProgress(100, progress, false);

                        // The id must match the one used at start for the same API level;
                        // otherwise a second notification would appear.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.notify(4660, builder.build());
                        } else {
                            notificationManager.notify(R.id.message_download_message_id, builder.build());
                        }

                    } else {
                        notification.contentView.setProgressBar(R.id.common_pb_progress, 100, progress, false);
                        notificationManager.notify(R.id.message_download_message_id, notification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEndDownLoad(String savePath) {
                try {
                    if (onAppVersionUpdateProgressListener != null) {
                        // The listener is told first, then the notification is removed; an
                        // exception from either is swallowed.
                        onAppVersionUpdateProgressListener.onEndDownLoad(savePath);
                    }
                    closeNotifyChannel();
                } catch (Exception e) {
                }
            }

            @Override
            public void onDownLoadCancelled() {
                try {
                    if (onAppVersionUpdateProgressListener != null) {
                        onAppVersionUpdateProgressListener.onDownLoadCancelled();
                    }
                    closeNotifyChannel();
                } catch (Exception e) {
                }
            }

            @Override
            public void onDownLoadError(Throwable t) {
                if (onAppVersionUpdateProgressListener != null) {
                    onAppVersionUpdateProgressListener.onDownLoadError();
                }
                // callBack must be non-null here: after the listener and the notification cleanup
                // it is called directly with an empty string, outside any try.
                closeNotifyChannel();
                callBack.callBack("");
                LogUtil.d("------>", t.toString());
            }

            // On API 26 and above the whole channel is deleted rather than a single notification
            // being cancelled; below that, the id-based cancel matches the id used for posting.
            public void closeNotifyChannel() {
                if (notificationManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.deleteNotificationChannel(NOTIFY_CHANNEL);
                    } else {
                        notificationManager.cancel(R.id.message_download_message_id);
                    }
                }
            }
        }, Contants.savePath);
        // The same callBack is also handed to DownTask itself.
        downTask.setCallBack(callBack);
        downTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, fileName);
        return downTask;
    }


    /**
     * Plain holder for the notification's title, ticker text, small icon resource and in-progress
     * text, read in onStartDownLoad.
     */
    public static class NoticeBaseInfo {
        public String title;
        public String tickerText;
        public int resDefaultIcon;
        public String downloadingStr;

        public NoticeBaseInfo(String title, String tickerText, int resDefaultIcon, String downloadingStr) {
            this.title = title;
            this.tickerText = tickerText;
            this.resDefaultIcon = resDefaultIcon;
            this.downloadingStr = downloadingStr;
        }
    }

}
