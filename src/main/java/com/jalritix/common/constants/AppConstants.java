package com.jalritix.common.constants;

/**
 * 应用常量
 */
public class AppConstants {
    /** 圈存全部账户金额；false时只圈存1分钱 */
    public static boolean isQCQuanQuan = true;
}
