package com.jalritix.common.util;

/**
 * Text formatting for display.
 */
public class TextUtil {

    /** Groups a card number in blocks of four separated by spaces; null or "null" gives "". */
    public static String divideCard(String card) {
        if (card == null || "null".equals(card)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < card.length(); i += 4) {
            if (i > 0) sb.append(' ');
            sb.append(card, i, Math.min(i + 4, card.length()));
        }
        return sb.toString();
    }
}
