/*
 * Does BigDecimal arithmetic on decimal strings and returns BigDecimal. An empty or non-numeric
 * string throws NumberFormatException; null throws NullPointerException.
 */
package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on amounts held as strings. */
public class NumberUtil {

    /**
     * Scale used by the two-argument divide.
     */
    private static final int DEFAULT_SCALE = 2;

    public static BigDecimal add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2));
    }

    /**
     * The result keeps the sum of both scales: "1.5" times "2.25" gives 3.375.
     */
    public static BigDecimal multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }

    public static BigDecimal divide(String v1, String v2) {
        return divide(v1, v2, DEFAULT_SCALE);
    }

    /**
     * HALF_UP: ("10", "3") gives 3.33 and ("2", "3") gives 0.67 at scale 2. A zero divisor throws
     * ArithmeticException.
     */
    public static BigDecimal divide(String v1, String v2, int scale) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP);
    }
}
