/*
 * Adds, subtracts and divides doubles through BigDecimal.valueOf, which starts from each double's
 * shortest decimal string, so add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004.
 */
package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money sums on doubles without binary rounding drift. */
public class MoneyCalc {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounds HALF_UP at scale: divide(2, 3, 2) gives 0.67. A zero v2 throws ArithmeticException.
     */
    public static double divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
