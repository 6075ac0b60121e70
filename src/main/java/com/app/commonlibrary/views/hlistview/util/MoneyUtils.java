package com.app.commonlibrary.views.hlistview.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Sums of money given as decimal text (empty text counts as 0), computed exactly, and their
 * display with two decimals.
 */
public class MoneyUtils {

    public static double add(String a, String b) {
        return toDecimal(a).add(toDecimal(b)).doubleValue();
    }

    public static double subtract(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).doubleValue();
    }

    public static String format(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    private static BigDecimal toDecimal(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
