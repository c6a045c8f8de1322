/*
 * Shows a one-time notice the first time mobile data is seen connected, and a shorter notice on
 * later connections. onReceive reads the mobile network state from ConnectivityManager and passes
 * it to checkAndToastFirstUseNet only for the connectivity-change action. That method reads and
 * sets the no_first_into flag in Prefs.
 */
package com.zentatra.examedu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentatra.examedu.utils.Prefs;
import com.toast.ToastUtils;

public class NetConnectStatusMonitorReceiver extends BroadcastReceiver {
    /**
     * The only action that leads to a check; any other action received is ignored.
     */
    public static final String CONNECT_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String intentAction = intent.getAction();
        if (CONNECT_CHANGE.equals(intentAction)) {
            checkAndToastFirstUseNet(context, mobileNetInfo);
        }
    }

    //检测到是移动网络时判断是否是第一次使用，如果是第一次则提示“提示：学习过程中将使用网络流量”，否则只提示“提示：当前为移动网络流量”。

    private void checkAndToastFirstUseNet(Context context, NetworkInfo mobileNetInfo) {
        // A null info or a disconnected mobile network shows nothing and leaves the flag alone.
        // The flag is written only after the first notice, so every later mobile connection gets
        // the short notice.
        if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
            //判断是否是第一次使用手机流量
            boolean noIntoInfo = Prefs.with(context).readBoolean("no_first_into");
            if (noIntoInfo) {
                ToastUtils.show("提示：当前为移动网络流量");
            } else {
                ToastUtils.show("提示：学习过程中将使用网络流量");
                Prefs.with(context).writeBoolean("no_first_into", true);
            }
        }
    }


}
