package com.garrolia.dkw.deeplink;

import android.app.Activity;

import java.util.LinkedList;

/** Stack of the open BaseFragmentActivity screens, in start order. */
public class ActivityTracker {
    private static final LinkedList<Activity> activities = new LinkedList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
