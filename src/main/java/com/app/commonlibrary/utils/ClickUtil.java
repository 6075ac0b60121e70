/*
 * The click throttle keeps one static lastClickTime for the whole process, so an accepted click on
 * any view blocks clicks on every other view for a second. The size helpers read the context's
 * DisplayMetrics. The remaining methods look at running tasks or format an epoch time.
 */
package com.app.commonlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Click throttle (one app-wide last-click time) plus screen size and dp/px helpers.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starts at zero, so the first click passes; resetClick sets it back to zero.
     */
    private static long lastClickTime;

    /**
     * True when this click follows the last accepted one within a second; the caller then drops it.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so the window runs from the last
        // accepted click. Clicks at 0, 600 and 1100 ms return false, true, false.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void resetClick(Context context) {
        lastClickTime = 0;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        // Not rounded, so the result can be a fractional dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Returns the platform dimen "status_bar_height", or 0 when that resource is absent.
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Screen height less the status bar.
     */
    public static int getContentHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    /**
     * True when a task of the package is running (the app was already started).
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 100 tasks and matches on the package of each task's base activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String formatTimestamp(long time) {
        // Creates a new formatter per call and renders the epoch milliseconds in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

}
