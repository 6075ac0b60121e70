package com.app.commonlibrary.views.toast;

/**
 * Static toasts through {@link Toast}: plain texts and string resources in the default layout,
 * tips in the corner layout, points messages in the integral layout.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.show(text);
    }

    public static void show(int resId) {
        Toast.show(Toast.getContext().getString(resId));
    }

    public static void showLong(String text) {
        Toast.showLong(text);
    }

    public static void showTip(String text) {
        Toast.showCorner(text);
    }

    public static void showMessage(String text) {
        Toast.showIntegral(text);
    }
}
