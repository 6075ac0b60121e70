/*
 * Writes one-line error-level logs tagged with the calling class, method and line, either to Log.e
 * or to a callback when one is set. The static block turns every level flag off when enabledFlag
 * is false, and log checks only errorEnabled.
 */
package com.example.market.blue.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {


    static String tag = "XNTJ";
    static boolean verboseEnabled = true;
    static boolean debugEnabled = true;
    static boolean infoEnabled = true;
    static boolean warnEnabled = true;
    static boolean errorEnabled = true;
    static boolean wtfEnabled = true;

    private static boolean enabledFlag = true;

    static {
        if (!enabledFlag) {
            verboseEnabled = false;
            debugEnabled = false;
            infoEnabled = false;
            warnEnabled = false;
            errorEnabled = false;
            wtfEnabled = false;
        }
    }

    private static String formatCaller(StackTraceElement element) {
        String clsn = element.getClassName();
        String dispClsn = clsn.substring(clsn.lastIndexOf(".") + 1);
        String line = String.format("%s.%s(L:%d)", dispClsn, element.getMethodName(), element.getLineNumber());
        if (!TextUtils.isEmpty(tag)) {
            line = tag + ":" + line;
        }
        return line;
    }

    // frame of the code that called log()
    public static StackTraceElement callerElement() {

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // The fixed index holds only while log calls this method directly; a wrapper in between
        // would report the wrong frame.
        return elements[4];
    }

    public static LogCallback callback;

    public static void log(String msg) {
        if (!errorEnabled) {
            return;
        }

        String title = formatCaller(callerElement());

        // Reading the field once means a callback cleared by another thread between the check and
        // the call cannot cause a null dereference.
        LogCallback cb = callback;
        if (cb != null) {
            cb.onLog(title, String.valueOf(msg));
        } else {
            Log.e(title, String.valueOf(msg));
        }
    }

    public interface LogCallback {
        void onLog(String title, String message);
    }

}
