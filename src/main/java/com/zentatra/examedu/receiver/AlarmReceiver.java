/*
 * Reacts to alarm broadcasts: when the action matches one of several clock-app alarm actions or a
 * system alarm-changed action, it resets answer audio playback through AudioManage and opens
 * LoginActivity.
 */
package com.zentatra.examedu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.basetoolutilsmodule.logutils.LogUtil;
import com.zentatra.examedu.manager.AudioManage;
import com.zentatra.examedu.ui.LoginActivity;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.d(TAG, "闹钟---");

        if (intent.getAction().equals("com.android.deskclock.ALARM_ALERT")
                || intent.getAction().equals("com.xtc.alarmclock.action.RING_ALARM")
                || intent.getAction().equals("com.huawei.kidwatch.alarmclock.intent.action.ALAERT_TRIGER")
                //监听闹钟改变
                || intent.getAction().equals("android.app.action.NEXT_ALARM_CLOCK_CHANGED")
                || intent.getAction().equals("android.intent.action.ALARM_CHANGED")) {
            LogUtil.d(TAG, "闹钟想起了");
            //关闭答题语音播放
            AudioManage.getInstant().setReset();
            //返回界面
            context.startActivity(LoginActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
