/*
 * Checks whether a string is a mainland mobile number.
 */
package com.jalritix.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class MyRegularUtil {
    /**
     * The whole string must be a 1, then a digit from 3 to 9, then nine more digits: eleven digits
     * with no spaces or prefix.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 大陆手机号 */
    public static boolean matchMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
