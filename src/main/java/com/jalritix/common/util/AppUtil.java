/*
 * Reports the app's version name, read through AppContext, and the device model.
 */
package com.jalritix.common.util;

import android.content.Context;
import android.os.Build;

/**
 * 应用与设备信息
 */
public class AppUtil {

    public static String getVersionName() {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
