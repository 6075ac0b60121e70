package com.app.commonlibrary.utils;

public class ConvertUtils {

    /**
     * The number in the text; empty or non-numeric text gives 0.
     */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
