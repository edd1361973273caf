/*
 * Reports the Android release string and the device model.
 */
package com.jl.obu.util;

import android.os.Build;

public class DeviceInfo {

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

}
