/*
 * PopupWindow whose getWidth and getHeight report the measured size of the PopupController's
 * content view rather than the sizes given to the constructor. Its dismiss also calls
 * setBackgroundAlpha(1f) on the controller after the window closes.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {
    /**
     * Set by the constructor; getWidth, getHeight and dismiss use it.
     */
    PopupController controller;

    public CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        controller = new PopupController(contentView);
    }

    @Override
    public int getWidth() {
        // Measured sizes are 0 until that view has been measured.
        return controller.mContentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.mContentView.getMeasuredHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setBackgroundAlpha(1f);
    }

    public static class Builder {
        private final PopupController.PopupParams params;

        public Builder(Context context) {
            params = new PopupController.PopupParams(context);
        }
    }
}
