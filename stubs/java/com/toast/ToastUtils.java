// Stand-in for com.toast.ToastUtils: shows a short Toast with the application context given to init.
package com.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;
    private static Handler handler;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
