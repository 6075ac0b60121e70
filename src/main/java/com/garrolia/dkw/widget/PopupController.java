package com.garrolia.dkw.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Holds a CommonPopupWindow's content view and dims the activity window behind it.
 */
class PopupController {
    View mContentView;

    PopupController(View contentView) {
        mContentView = contentView;
    }

    /**
     * 1f is fully opaque; a context that is no Activity has no window to dim.
     */
    void setBackgroundAlpha(float level) {
        Context context = mContentView.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = level;
        window.setAttributes(params);
    }

    static class PopupParams {
        final Context mContext;

        PopupParams(Context context) {
            mContext = context;
        }
    }
}
