/*
 * Wraps AlertDialog.Builder. setMessage and setCancelable are passed straight to the platform
 * builder, while the title, the button texts and listeners, outside-touch cancelling and
 * auto-dismiss are held in fields and applied in create. Buttons are registered with null
 * listeners, and their click handlers are replaced once the dialog is shown. That lets a button
 * run its listener without the dialog closing itself when autoDismiss is false. Callers show the
 * AlertDialog that create returns.
 */
package com.garrolia.dkw.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A title / message / two-button prompt, built with PromptDialog.with(context). */
public class PromptDialog {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        /**
         * When this is false, create never passes the title on, so a title set with setTitle is
         * dropped.
         */
        private boolean showTitle = true;
        private String title;
        private boolean canceledOnTouchOutside = true;
        private boolean autoDismiss = true;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private String negativeText;

        Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /** Whether a button closes the dialog after its listener runs (the default). */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public AlertDialog create() {
            if (showTitle) {
                builder.setTitle(title);
            }
            // The platform click handling is only a placeholder here; the real handlers are
            // attached in onShow.
            builder.setPositiveButton(positiveText, null);
            builder.setNegativeButton(negativeText, null);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The button views exist only once the dialog is shown, so binding waits for onShow,
            // and it runs again on every show.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    bind(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener);
                    bind(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener);
                }
            });
            return dialog;
        }

        /**
         * Setting a View.OnClickListener on the button replaces the dialog's own click handling,
         * so only this code decides whether the dialog closes.
         */
        private void bind(final AlertDialog dialog, final int which, final DialogInterface.OnClickListener listener) {
            dialog.getButton(which).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (listener != null) listener.onClick(dialog, which);
                    // autoDismiss is read at click time from the builder, so a value changed after
                    // create still takes effect.
                    if (autoDismiss) dialog.dismiss();
                }
            });
        }
    }
}
