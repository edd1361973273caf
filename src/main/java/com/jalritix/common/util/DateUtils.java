/*
 * Formats the current time with a new SimpleDateFormat on each call, since that class is not
 * thread-safe to share.
 */
package com.jalritix.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /** 当前时间戳，可用在文件名中 */
    public static String getCurrentDate2() {
        // Millisecond resolution: two calls within the same millisecond give the same string.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /** 当前年月，格式 yyyy年MM月 */
    public static String getCurrentDate4() {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
    }
}
