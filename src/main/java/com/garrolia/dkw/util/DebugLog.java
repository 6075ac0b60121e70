/*
 * Routes debug, info and error messages either to a registered LogCallback or to android.util.Log.
 * Each tag names the calling class, method and source line, taken from the current thread's stack.
 * A per-level flag is checked before any stack walk. The static initializer turns every level flag
 * off when the master switch is false.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
    /**
     * Prepended as "prefix:" to every tag; when it is empty or null, the tag carries no prefix.
     */
    static String tagPrefix = "XNTJ";

    static boolean debugEnabled = true;
    static boolean errorEnabled = true;
    static boolean infoEnabled = true;
    static boolean warnEnabled = true;
    static boolean verboseEnabled = true;
    static boolean traceEnabled = true;
    private static boolean masterEnabled = true;

    public interface LogCallback {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void error(String tag, String msg);
    }

    /**
     * When non-null, this receives every enabled message in place of logcat, with the same tag
     * logcat would have used.
     */
    public static LogCallback callback;

    static {
        if (!masterEnabled) {
            traceEnabled = false;
            verboseEnabled = false;
            warnEnabled = false;
            infoEnabled = false;
            errorEnabled = false;
            debugEnabled = false;
        }
    }

    private static String buildTag(StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(%s.java:%d)", callerClazzName,
                caller.getMethodName(), callerClazzName,
                caller.getLineNumber());
        if (!TextUtils.isEmpty(tagPrefix)) {
            tag = tagPrefix + ":" + tag;
        }
        return tag;
    }

    public static void debug(String msg) {
        // Returns before the stack walk, so a disabled level costs only this check.
        if (!debugEnabled)
            return;
        StackTraceElement caller = DebugLog.currentCaller();
        String tag = buildTag(caller);
        if (DebugLog.callback != null) {
            // String.valueOf turns a null message into the text "null", so neither the callback
            // nor Log receives null.
            DebugLog.callback.debug(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }


    public static void error(String msg) {
        if (!errorEnabled) return;
        StackTraceElement caller = DebugLog.currentCaller();
        String tag = buildTag(caller);
        if (DebugLog.callback != null) {
            DebugLog.callback.error(tag, String.valueOf(msg));
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }


    public static void info(String msg) {
        if (!infoEnabled) return;
        StackTraceElement caller = DebugLog.currentCaller();
        String tag = buildTag(caller);
        if (DebugLog.callback != null) {
            DebugLog.callback.info(tag, String.valueOf(msg));
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }


    // 取调用日志方法的外部调用者所在的栈帧
    @SuppressWarnings("All")
    public static StackTraceElement currentCaller() {
        // Index 4 is a fixed depth. It yields the frame of whoever called debug, error or info, so
        // it must stay called directly from those methods. Calling it from any other depth, or
        // wrapping those methods, returns a different frame.
        return Thread.currentThread().getStackTrace()[4];
    }


}
