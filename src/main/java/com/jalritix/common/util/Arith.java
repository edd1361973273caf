package com.jalritix.common.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money amounts.
 */
public class Arith {

    private static final int DEF_DIV_SCALE = 10;

    /** v1 / v2, rounded half-up to 10 decimal places. */
    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
