package com.cgutech.commonBt.log;

import android.util.Log;

/**
 * Stand-in: the library's logger.
 */
public class LogHelperBt {
    public static void LogI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
