// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): collects status / navigation bar settings for an Activity and applies them to its Window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;
    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;
    private boolean navigationBarColorSet;
    private boolean darkFont;
    private float statusBarAlpha;
    private boolean navigationBarDarkIcon;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /** Dark status bar icons exist from Android 6.0 on. */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Where dark icons are not supported, the status bar is darkened by statusAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        statusBarAlpha = isDarkFont && !isSupportStatusBarDarkFont() ? statusAlpha : 0f;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    /** Lets the content view leave room for the system bars. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        ((android.view.ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes);
        navigationBarColorSet = true;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        navigationBarDarkIcon = isDarkIcon;
        return this;
    }

    /** Flyme's own status bar font colour API is not available; dark font covers it. */
    public ImmersionBar flymeOSStatusBarFontColor(int flymeOSStatusBarFontColorRes) {
        return this;
    }

    /** A view placed under the status bar: it gets the status bar's height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public void init() {
        // Below Android 5.0 this stub changes nothing, unlike ImmersionBar, which on Android 4.4
        // makes the status bar translucent and colours a view it adds beneath it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && isSupportStatusBarDarkFont()) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flags);
        int alpha = (int) (statusBarAlpha * 255);
        window.setStatusBarColor(alpha == 0 ? statusBarColor : blend(statusBarColor, alpha));
        if (navigationBarColorSet) window.setNavigationBarColor(navigationBarColor);
        if (statusBarView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            if (statusBarView.getLayoutParams() != null) {
                statusBarView.getLayoutParams().height = height;
                statusBarView.requestLayout();
            } else {
                statusBarView.setMinimumHeight(height);
            }
        }
    }

    private static int blend(int color, int blackAlpha) {
        float keep = 1 - blackAlpha / 255f;
        return Color.argb(Math.max(Color.alpha(color), blackAlpha), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }

    public void destroy() {
        BARS.remove(activity);
    }
}
