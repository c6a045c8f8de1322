/*
 * Plays short sound effects from app resources on one MediaPlayer, and network audio through an
 * HttpProxyCacheServer on a second one, from a lazily created singleton. initNetAudio must run
 * before the URL-based play methods, because it creates the proxy and network player that they
 * dereference. playAudioWithFresh can delete a cached copy before passing the URL to
 * playAudio(String), which routes it through the proxy and retries on a fresh player after errors.
 * One completion listener is shared state: it is registered from outside, then fired once and
 * cleared by the resource player.
 */
package com.zentatra.examedu.manager;

import android.media.MediaPlayer;
import android.util.Log;

import com.base.basetoolutilsmodule.fileutils.FileUtils;
import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.base.basetoolutilsmodule.measureutils.StringUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zentatra.examedu.base.JFTBaseApplication;

import java.io.File;
import java.io.IOException;

public class AudioManage {

    private static final String TAG = "AudioManage";

    private AudioManage() {
    }

    private static AudioManage mAudioManage;

    /**
     * Builds the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static AudioManage getInstant() {
        if (mAudioManage == null) {
            synchronized (AudioManage.class) {
                if (mAudioManage == null) {
                    mAudioManage = new AudioManage();
                }
            }
        }
        return mAudioManage;
    }

    //音频缓存代理
    private HttpProxyCacheServer mProxy;
    //定义媒体播放器
    private MediaPlayer mMediaPlayer;
    /**
     * Player for raw resources; it is recreated on every playAudio(int) call, while mMediaPlayer
     * is reused across URL plays.
     */
    private MediaPlayer mLocalMediaPlayer;
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes; the int product stays below Integer.MAX_VALUE before
     * widening to long.
     */
    private final long MAX_CACHE_SIZE = 500 * 1024 * 1024; //缓存大小
    /**
     * Stays empty until initNetAudio builds the proxy; both the size check and cache-file deletion
     * use it as the directory path.
     */
    private String cacheDir = "";

    //播放完成监听
    private IAudioCompletionListener mCallback = null;

    /**
     * Repeat calls are cheap because the proxy and player are created only while null, so later
     * calls only redo the size check. Any exception is swallowed, which can leave fields null.
     */
    public void initNetAudio() {
        try {
            if (mProxy == null) {
                //指定文件存放位置
                cacheDir = JFTBaseApplication.instance.getCacheDir() + "/audio-cache/";
                LogUtil.e(TAG, "cacheDir ：" + cacheDir);
                HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(JFTBaseApplication.instance);
                builder.cacheDirectory(new File(cacheDir));
                //实例化缓存类 构造
                mProxy = builder.build();
            }

            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }

            if (!cacheDir.isEmpty()) {
                try {
                    long fileSize = FileUtils.getFileSize(new File(cacheDir));
                    LogUtil.e(TAG, "目录大小 ：" + fileSize + " bytes");
                    // When the cache reaches MAX_CACHE_SIZE, the whole directory is deleted rather
                    // than trimmed file by file.
                    if (fileSize >= MAX_CACHE_SIZE) {
                        FileUtils.deleteFile(new File(cacheDir));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops and resets only a player that is currently playing, so a paused or prepared player is
     * left as is; reset returns it to the idle state where setDataSource is allowed again.
     */
    public void setReset() {
        if (mLocalMediaPlayer != null && mLocalMediaPlayer.isPlaying()) {
            mLocalMediaPlayer.stop();
            mLocalMediaPlayer.reset();
            Log.d(TAG, "mLocalMediaPlayer 已停止释放");
        }

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            Log.d(TAG, "mMediaPlayer 已停止释放");
        }
    }

    /**
     * Releases the previous resource player before creating a new one, so only one of them holds
     * native resources at a time; when MediaPlayer.create returns null, nothing plays.
     */
    public void playAudio(final int resId) {
        if (mLocalMediaPlayer != null) {
            mLocalMediaPlayer.release();
        }
        mLocalMediaPlayer = MediaPlayer.create(JFTBaseApplication.instance, resId);
        if (mLocalMediaPlayer != null) {
            mLocalMediaPlayer.start();
            Log.d(TAG, resId + " 开始播放");
            mLocalMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, resId + " 播放错误");
                    return false;
                }
            });
            mLocalMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, resId + " 播放完成");
                    // The listener fires once and is then cleared, so a caller must register again
                    // for each sound it wants to hear about.
                    if (mCallback != null) {
                        mCallback.AudioCompletion(mCallback);
                        mCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Needs initNetAudio first. The proxy returns a local URL that streams and caches the remote
     * file; stop, reset, then setDataSource is the state order MediaPlayer needs before
     * prepareAsync.
     */
    public void playAudio(String path) {
        try {
            //获取本地代理转发地址
            String newUrl = mProxy.getProxyUrl(path);
            LogUtil.d(TAG, "缓存后的播报的语音链接：" + newUrl);
            LogUtil.e(TAG, newUrl);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(newUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放缓存好的音频
                    mMediaPlayer.start();
                }

            });
        } catch (IOException e) {
            //播放器出错 用新的播放器重新播放
            e.printStackTrace();
            // An IOException or IllegalStateException from the reused player triggers a retry with
            // a new player on the same proxied URL; any other exception is dropped silently.
            initErrorMediaPlayer(mProxy.getProxyUrl(path));
        } catch (IllegalStateException e) {
            //播放器出错 用新的播放器重新播放
            initErrorMediaPlayer(mProxy.getProxyUrl(path));
        } catch (Exception e) {
        }
    }

    /**
     * Releases the old player and replaces the field, so later calls to playAudio(String) use the
     * replacement.
     */
    private void initErrorMediaPlayer(String newUrl) {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        try {
            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(newUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放缓存好的音频
                    mMediaPlayer.start();
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
        }
    }

    public boolean playTKEnter(int rightCount) {
        return playAudioWithFresh("", true);
    }

    /**
     * Returns false without playing when no file name can be extracted from the URL. With
     * refreshCache set and a cached copy present, the cache file is deleted first so the proxy
     * downloads it again; its name is what follows the last '/' of the proxy URL, e.g. a proxy URL
     * ending in /abc.mp3 gives abc.mp3 inside cacheDir.
     */
    public boolean playAudioWithFresh(String playUrl, boolean refreshCache) {
        LogUtil.d(TAG, "播报的语音链接：" + playUrl);
        String fileName = StringUtil.getFileName(playUrl);
        if (fileName.length() == 0) {
            LogUtil.e(TAG, "找不到文件名称");
            return false;
        }
        //删除缓存 重新拉去音频
        if (refreshCache && mProxy.isCached(playUrl)) {
            String newUrl = mProxy.getProxyUrl(playUrl);
            String playFileName = newUrl.substring(newUrl.lastIndexOf("/") + 1, newUrl.length());
            FileUtils.deleteFile(cacheDir + playFileName);
        }
        playAudio(playUrl);
        return true;
    }

    /**
     * Always forces a cache refresh before playing.
     */
    public boolean changeAudioPlay(String playUrl){
        return playAudioWithFresh(playUrl,true);
    }

    /**
     * Uses the synchronous prepare(), which blocks the calling thread until the file is ready;
     * failures are only logged.
     */
    public void playAudio(int index, final int count) {
        //先从本地播放
        String localPath = "";
        LogUtil.d(TAG, "本地语音地址：" + localPath);
        File file = new File(localPath);
        if (file.exists()) {
            LogUtil.d(TAG, "本地语音存在：" + index);
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(localPath);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d(TAG, "本地语音不存在：" + index);
        }
    }

    /**
     * Reports only the resource player; network playback on mMediaPlayer is not counted.
     */
    public boolean isPlaying() {
        if (mLocalMediaPlayer == null) {
            return false;
        } else {
            return mLocalMediaPlayer.isPlaying();
        }
    }

    /**
     * 接口：音频播放完成
     */
    public interface IAudioCompletionListener {
        /**
         * The listener receives itself as the argument.
         */
        void AudioCompletion(IAudioCompletionListener callback);
    }

    /**
     * 注销
     */
    public void unRegisterAudioCompletionListener(IAudioCompletionListener callback) {
        // Clears whatever listener is stored whenever the argument is non-null, without checking
        // that it is the one that was registered.
        if (callback != null) {
            this.mCallback = null;
        }
    }

    /**
     * 注册
     */
    public void registerAudioCompletionListener(IAudioCompletionListener callback) {
        // A non-null listener replaces any previous one; null is ignored rather than clearing the
        // stored listener.
        if (callback != null) {
            this.mCallback = callback;
        }
    }
}
