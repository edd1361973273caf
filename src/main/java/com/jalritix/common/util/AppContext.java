/*
 * Static holder of the application context; get returns null until init has run.
 */
package com.jalritix.common.util;

import android.content.Context;

/**
 * 全局Context持有者
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
