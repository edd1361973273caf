/*
 * Starts a phone call to the given number from an activity, dialling straight away without a
 * dialer step.
 */
package com.jalritix.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class PhoneUtil {
    public static void Call(Activity activity, String phone) {
        // ACTION_CALL needs the CALL_PHONE permission granted, otherwise startActivity throws a
        // SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
