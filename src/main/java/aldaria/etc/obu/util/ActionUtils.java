package aldaria.etc.obu.util;

import android.util.Log;

public class ActionUtils {
	public static void showlogW(String message)// jar包日志控制
	{
		// Every message uses one fixed tag, so the output can be filtered together.
		Log.w("wjjar.log", message);
	}

	public static void showlogD(String message) {
		// Debug logging is disabled.
	}
}
