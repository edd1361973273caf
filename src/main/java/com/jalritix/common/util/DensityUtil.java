/*
 * Converts dp to px, rounded to nearest, using a context's current density: 10 dp at 2.75 gives
 * 28.
 */
package com.jalritix.common.util;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(AppContext.get(), dp);
    }
}
