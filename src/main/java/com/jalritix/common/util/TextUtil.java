package com.jalritix.common.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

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

    /**
     * Gives the view a colour text such as "#333333". An empty text, or one that is no colour,
     * leaves the view's colour as it is and returns false.
     */
    public static boolean setTextColor(TextView view, String color) {
        if (TextUtils.isEmpty(color)) return false;
        try {
            view.setTextColor(Color.parseColor(color));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
