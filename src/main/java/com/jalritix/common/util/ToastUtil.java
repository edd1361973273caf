/*
 * Shows short toasts from any thread by posting them to the main looper, and uses the application
 * context so the queued message holds no activity.
 */
package com.jalritix.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具；读卡器在工作线程中调用，所以统一投递到主线程显示
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(AppContext.get(), msg);
    }

    public static void showToast(final Context context, final String msg) {
        // A null context drops the toast silently.
        if (context == null) return;
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
