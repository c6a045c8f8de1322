/*
 * Closes the app 30 seconds after the screen turns off, unless the screen comes back on first. A
 * screen-off broadcast starts a CountDownTimer held in mCountDownTimer. A screen-on broadcast
 * cancels it and clears the field. count numbers each event in the log.
 */
package com.zentatra.examedu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.zentatra.examedu.base.JFTBaseApplication;

public class ScreenStatusReceiver extends BroadcastReceiver {
    private static final String SCREEN_ON = "android.intent.action.SCREEN_ON";
    private static final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    private int count = 0;
    /**
     * Pending shutdown timer. Null means none is running, so a second screen-off while one is
     * counting does not start another.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void onReceive(Context context, Intent intent) {
        //未解锁
        if (SCREEN_ON.equals(intent.getAction())){
            LogUtil.d("ScreenStatus",count++ + "");
            if (mCountDownTimer != null){
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            LogUtil.d("ScreenStatus","screen_on");
        } else if (SCREEN_OFF.equals(intent.getAction())){
            LogUtil.d("ScreenStatus",count++ + "");
            LogUtil.d("ScreenStatus","screen_off");
            if (mCountDownTimer==null)
                mCountDownTimer = new CountDownTimer(30000,1000) {
                    @Override
                    public void onTick(long l) {
                        // Logs the remaining seconds once per 1000 ms tick, for example 29 after
                        // the first tick of the 30000 ms count.
                        LogUtil.d("ScreenStatus","倒计时剩余时间：" + l/1000);
                    }

                    @Override
                    public void onFinish() {
                        LogUtil.d("ScreenStatus","finish");
                        // Reached after 30000 ms with no screen-on. All tracked activities are
                        // closed before the application exits.
                        JFTBaseApplication.instance.closeAllForwordActivities();
                        JFTBaseApplication.instance.exitApp();
                    }
                }.start();
        }
    }

}
