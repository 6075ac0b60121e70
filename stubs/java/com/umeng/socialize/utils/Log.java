// Stand-in for the UMeng share SDK (com.umeng.socialize.utils.Log): debug log through android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
