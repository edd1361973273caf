/*
 * Passes error messages on to Android's log, but only while enabled is set. It is false by
 * default, and any caller can change it for everyone.
 */
package com.jl.obu.util;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FileLogger {
	private static String TAG = "MyLog";
	public static boolean enabled = false;
	private static final String logFilePath = Environment.getExternalStorageDirectory().getPath() + "/myLog/general.txt";

	private static SimpleDateFormat timeFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]", Locale.ENGLISH);

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
