/*
 * Dialog built from a caller's layout. Either of two buttons closes it and then tells the listener
 * which one was pressed.
 */
package com.garrolia.dkw.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garrolia.dkw.R;

/** A confirm dialog over the given layout: its tv_confirm and tv_cancel views close it. */
public class WarnAlert extends Dialog {

    public interface WarnAlertListener {
        void onConfirm();

        void onCancel();
    }

    public WarnAlert(Context context, final WarnAlertListener listener, int layoutId) {
        super(context);
        // The layout must contain views with ids tv_confirm and tv_cancel, and the listener must
        // not be null.
        setContentView(layoutId);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. Closing by the back key or an
                // outside touch reaches neither callback.
                dismiss();
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }
}
