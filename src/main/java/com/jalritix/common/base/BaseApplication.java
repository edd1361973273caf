/*
 * Initializes AppContext, calls Density.setDensity with 375, installs a CrashMessage as the
 * default uncaught-exception handler, stores itself for getContext and initializes ARouter.
 */
package com.jalritix.common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalritix.common.CrashMessage;
import com.jalritix.common.util.AppContext;
import com.jalritix.common.util.Density;

public class BaseApplication extends Application {
    private static BaseApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        Density.setDensity(this, 375);
        // CrashMessage reads the previous default handler when constructed, so it is built before
        // being set here.
        Thread.setDefaultUncaughtExceptionHandler(new CrashMessage());
        context = this;
        ARouter.init(this);
    }

    public static BaseApplication getContext() {
        return context;
    }
}
