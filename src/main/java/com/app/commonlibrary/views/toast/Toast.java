/*
 * Shows toasts from any calling thread by posting the work to a handler on the main looper, built
 * from the application context that init stores. Each entry point picks a duration and one of the
 * three layout and text-id pairs held in static fields, then hands them to the private show. That
 * show builds either a custom-view toast or a plain platform toast. init has to run before the
 * first toast, because the posted code inflates and creates toasts from appContext.
 */
package com.app.commonlibrary.views.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * App-wide toast: init with the application context, then show texts in one of three layouts
 * (default, corner, integral) set once at start, each with the id of its TextView.
 */
public class Toast {

    private static Context appContext;
    /**
     * Bound to the main looper, so toasts are always built and shown on the UI thread, whoever
     * calls show.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int defaultLayout, defaultTextId;
    private static int cornerLayout, cornerTextId;
    private static int integralLayout, integralTextId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDefaultLayout(Context context, int layout, int textId) {
        defaultLayout = layout;
        defaultTextId = textId;
    }

    public static void setCornerLayout(Context context, int layout, int textId) {
        cornerLayout = layout;
        cornerTextId = textId;
    }

    public static void setIntegralLayout(Context context, int layout, int textId) {
        integralLayout = layout;
        integralTextId = textId;
    }

    public static void show(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_SHORT, defaultLayout, defaultTextId);
    }

    static void showLong(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_LONG, defaultLayout, defaultTextId);
    }

    static void showCorner(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_SHORT, cornerLayout, cornerTextId);
    }

    static void showIntegral(CharSequence text) {
        show(text, android.widget.Toast.LENGTH_SHORT, integralLayout, integralTextId);
    }

    private static void show(CharSequence text, int duration, int layout, int textId) {
        handler.post(() -> {
            android.widget.Toast toast;
            // A layout of 0, the default of a field that was never set, falls back to the
            // platform's standard text toast.
            if (layout != 0) {
                // Inflated with no parent, so textId must name a TextView inside this layout for
                // the cast and setText below to work.
                View view = LayoutInflater.from(appContext).inflate(layout, null);
                ((TextView) view.findViewById(textId)).setText(text);
                toast = new android.widget.Toast(appContext);
                toast.setView(view);
                toast.setDuration(duration);
            } else {
                toast = android.widget.Toast.makeText(appContext, text, duration);
            }
            toast.show();
        });
    }

    static Context getContext() {
        return appContext;
    }
}
