/*
 * Reaches Resources through the AppApplication singleton, so code without a Context can read
 * string arrays. Screen width still comes from the passed context.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.content.res.Resources;

import com.garrolia.dkw.application.AppApplication;

/** Application resources for code that has no Context at hand. */
public class ResourceUtil {

    public static Resources getResources() {
        return AppApplication.getInstance().getResources();
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
