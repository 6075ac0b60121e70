/*
 * Keeps at most one loading dialog in a static field. show closes any earlier dialog before
 * creating and showing a new one, and ignores its message argument. dismiss closes the dialog and
 * drops it. getScreenWidth returns the display width in pixels.
 */
package com.garrolia.dkw.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.garrolia.dkw.util.DialogUtils;

/** The one app-wide loading dialog (DialogUtils.createLoadingDialog), shown and closed by callers. */
public class LoadingDialogUtil {
    /**
     * Because the field is static, it keeps a reference to the last dialog, and so to its context,
     * until dismiss clears it.
     */
    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = DialogUtils.createLoadingDialog(context);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, so isShowing reports
            // false afterwards.
            dialog = null;
        }
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
