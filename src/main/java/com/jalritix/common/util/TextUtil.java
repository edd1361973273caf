package com.jalritix.common.util;

/**
 * 文本显示
 */
public class TextUtil {

    /** 卡号每4位一组，空格分开；空值显示为空串 */
    public static String divideCard(String cardNo) {
        if (cardNo == null || cardNo.equals("null")) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNo.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(cardNo.charAt(i));
        }
        return sb.toString();
    }
}
