/*
 * Writes a message to logcat at error level under one fixed tag.
 */
package com.garrolia.dkw.util;

import android.util.Log;

public class ErrorLog {
    public static void logError(String msg) {
        Log.e("demoapp", msg);
    }
}
