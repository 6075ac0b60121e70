package com.garrolia.dkw.widget;

import android.content.Context;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {
    /**
     * Must be set before getWidth, getHeight or dismiss are called, since all three use it.
     */
    PopupController controller;

    @Override
    public int getWidth() {
        return controller.mContentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.mContentView.getMeasuredHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full background alpha on every dismiss.
        controller.setBackgroundAlpha(1f);
    }

    public static class Builder {
        private final PopupController.PopupParams params;

        public Builder(Context context) {
            params = new PopupController.PopupParams(context);
        }
    }
}
