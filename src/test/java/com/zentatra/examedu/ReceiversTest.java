/*
 * Checks how the app reacts to system broadcasts and to coming back from the background: notices
 * when mobile data connects, closing the process after the screen stays off, an alarm stopping the
 * audio, and a second splash after a long absence. Broadcasts go through the application object,
 * and the screen-off and network tests never launch an activity. toastOn, passTime and awayFor
 * each wrap one broadcast or absence with the settling or clock advance the check needs.
 */
package com.zentatra.examedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.manager.AudioManage;
import com.zentatra.examedu.ui.LoginActivity;
import com.zentatra.examedu.ui.MainActivity;
import com.zentatra.examedu.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Host host = new Host();

    /**
     * Resetting first means an earlier toast cannot be mistaken for a reply to this broadcast;
     * null means the receiver showed nothing.
     */
    private String toastOn(String action) {
        ShadowToast.reset();
        host.app().sendBroadcast(new Intent(action));
        host.settle(100);
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Only the looper clock advances, so a 30 s delay posted by the receiver elapses at once;
     * successive calls add up.
     */
    private void passTime(String action, int seconds) {
        host.app().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void awayFor(long ms) {
        host.background();
        // Stores a timestamp ms before now, so on return the app sees that much time has passed:
        // 599000 is one second short of ten minutes, 601000 one second over.
        JFTBaseApplication.instance.getDataCacheManager().insertString("isSplashOutOfTime", String.valueOf(System.currentTimeMillis() - ms));
        host.foreground();
    }

    // Back after 10 min shows the splash slot (isFront) and returns; a cold start or a short absence shows no second splash
    @Test
    public void splashAgainAfterTenMinutesAway() {
        List<Intent> splashes = new ArrayList<>();
        // Records the intent of every SplashActivity created, so the test can count splashes and
        // read the extras of the second one.
        host.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { if (a instanceof SplashActivity) splashes.add(a.getIntent()); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        // The key is seeded before the cold start, so a stored absence from earlier cannot add a
        // splash.
        JFTBaseApplication.instance.getDataCacheManager().insertString("isSplashOutOfTime", "0");
        host.launch();
        host.tap("同意");
        host.tap("以后再说");
        assertEquals(1, splashes.size());
        awayFor(599000);
        assertEquals(1, splashes.size());
        // Only the absence just over ten minutes brings a second splash.
        awayFor(601000);
        assertEquals(2, splashes.size());
        assertTrue(splashes.get(1).getBooleanExtra("isFront", false));
        assertEquals(host.app().getString(R.string.add_splash), splashes.get(1).getStringExtra("adCode"));
        // After the second splash ends, MainActivity is the only entry left, so the splash came
        // and went above it without replacing it.
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(1, host.stack.size());
    }

    // On mobile data the first change gives the long notice, later ones the short; nothing without mobile data
    @Test
    public void mobileDataNotice() {
        ConnectivityManager cm = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        String change = ConnectivityManager.CONNECTIVITY_ACTION;
        // Mobile data starts out disconnected, so a connectivity broadcast must bring no toast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(toastOn(change));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The same broadcast twice while connected: the first gives the longer notice, the second
        // the shorter one.
        assertEquals("提示：学习过程中将使用网络流量", toastOn(change));
        assertEquals("提示：当前为移动网络流量", toastOn(change));
    }

    // Screen off closes the app after 30 s; screen on before that cancels it
    @Test
    public void screenOffClosesAppUnlessTurnedOn() {
        // Off for 20 s, then on: 20 s under the 30 s limit cancels the close, and 20 more seconds
        // pass without a kill.
        passTime(Intent.ACTION_SCREEN_OFF, 20);
        passTime(Intent.ACTION_SCREEN_ON, 20);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Off again: 29 s is not enough, and 2 more seconds make 31, past the 30 s limit.
        passTime(Intent.ACTION_SCREEN_OFF, 29);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // An alarm stops the answer audio and opens the login screen
    @Test
    public void alarmStopsAudioAndOpensLogin() {
        Host.startServer();
        // Every data source reports a 60000 ms duration with no preparation delay, so playback
        // starts at once and is still running when checked.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioManage.getInstant().initNetAudio();
        AudioManage.getInstant().playAudioWithFresh("http://127.0.0.1:" + Host.PORT + "/files/tone.wav", false);
        host.settle(100);
        // Reads AudioManage's private player by reflection so its state can be checked after the
        // broadcast.
        MediaPlayer player = ReflectionHelpers.getField(AudioManage.getInstant(), "mMediaPlayer");
        assertTrue(player.isPlaying());
        host.app().sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        host.settle();
        assertFalse(player.isPlaying());
        assertEquals(LoginActivity.class, host.top().getClass());
    }
}
