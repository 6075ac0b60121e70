// Stand-in for the Tencent open SDK (com.tencent.open.utils.Global): the application context.
package com.tencent.open.utils;

import android.content.Context;

public class Global {
    private static Context context;

    /** The running Application (from ActivityThread). */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                return null;
            }
        }
        return context;
    }
}
