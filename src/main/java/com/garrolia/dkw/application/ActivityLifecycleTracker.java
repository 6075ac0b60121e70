/*
 * Tracks the activities of the process to keep a stack of live activities, a current and previous
 * activity, and a foreground/background state. Created activities are appended to the stack,
 * popped when a finishing activity pauses and removed when destroyed. A counter of
 * started-but-not-stopped activities marks the app as backgrounded when it reaches zero. Leaving
 * or entering the background sends a local broadcast, and each resume also reports to Umeng
 * analytics and initialises push.
 */
package com.garrolia.dkw.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.DebugLog;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession2;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private Activity previousActivity;
    private Activity currentActivity;
    private int startedCount = 0;
    /**
     * Starts true so the first resume of the process also sends the foreground broadcast.
     */
    private boolean inBackground = true;
    /**
     * Ordered by creation, oldest first; the last element is treated as the top activity.
     */
    private LinkedList<Activity> activityStack = new LinkedList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.info(activity.getClass().getSimpleName());
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DebugLog.info(activity.getClass().getSimpleName());
        // Android starts the next activity before stopping the one it replaces, so moving from A
        // to B takes the count 1 → 2 → 1 and it never reaches zero.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLog.info(activity.getClass().getSimpleName());

        MobclickAgent.onResume(activity);
        if (inBackground) {
            inBackground = false;
            sendForegroundBroadcast(activity);
        }

        // Taken from the stack top rather than from the resumed activity, so it is the most
        // recently created activity still in the stack.
        currentActivity = activityStack.peekLast();
        if (activity != null) {
            // Runs on every resume, not only after returning from the background.
            PushHelper.getInstance().init(activity);
        }

        DebugLog.debug("PreActivity:" + previousActivity);
        DebugLog.debug("CurrActivity:" + currentActivity);
    }

    private void sendBackgroundBroadcast(Activity activity) {
        DebugLog.info("The background to switch");
        Intent intent = new Intent("app.intent.action.BACKGROUND_CHANGED");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void sendForegroundBroadcast(Activity activity) {
        DebugLog.info("The foreground to switch");
        Intent intent = new Intent("app.intent.action.FOREGROUND_CHANGED");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
        DebugLog.info(activity.getClass().getSimpleName());

        previousActivity = activity;
        // Example: stack [A, B, C] with C finishing becomes [A, B] and previousActivity becomes A,
        // the entry below the new top; with one entry left it becomes null.
        if (activity.isFinishing()) {
            activityStack.pollLast();
            previousActivity = (activityStack.size() > 1) ?
                    activityStack.get(activityStack.size() - 2): null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DebugLog.info(activity.getClass().getSimpleName());

        startedCount--;
        // Only the stop that drops the count to zero switches to background; inBackground then
        // lets the next resume send the foreground broadcast.
        if (startedCount == 0) {
            inBackground = true;
            sendBackgroundBroadcast(activity);
            previousActivity = (activityStack.size() > 1) ?
                    activityStack.get(activityStack.size() - 2) : null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLog.info(activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.info(activity.getClass().getSimpleName());

        // Removing an activity already popped in onActivityPaused leaves the list unchanged.
        activityStack.remove(activity);
        if (activity == previousActivity)
            previousActivity = null;
        if (activity == currentActivity)
            currentActivity = null;
        DebugLog.debug("PreActivity:" + previousActivity);
        DebugLog.debug("CurrActivity:" + currentActivity);
    }

    /**
     * Called once from AppApplication.onCreate; a stored non-empty "token" preference marks the
     * user as logged in, while an empty or absent one leaves the login flag untouched.
     */
    public void restoreSession() {
        String token = SpUtil.getString(AppApplication.getInstance(), "token", "");
        if (!TextUtils.isEmpty(token)) {
            UserSession2.UserAccount.isLoggedIn = true;

            HandlerHolder.create().reset();
        }
    }
}
