/*
 * Builds a PopupWindow from the settings collected in its Builder and opens it as a drop-down
 * below a fixed anchor. The constructor copies every builder value into the window once, so
 * changes made to the builder afterwards do not reach a popup already built. show first lets the
 * optional callback act on the popup and its anchor, then shows the window, so an anchor must have
 * been set.
 */
package com.garrolia.dkw.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow shown below an anchor view, set up through a builder.
 */
public class DropdownPopup {
    private final PopupWindow window;
    private final View anchor;
    private final PopupCallback callback;

    private DropdownPopup(Builder builder) {
        // MATCH_PARENT in both directions makes the popup fill the space it is given instead of
        // wrapping its content.
        window = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOnDismissListener(builder.dismissListener);
        // An unset style passes 0 here, and an unset background passes null below.
        window.setAnimationStyle(builder.style);
        window.setFocusable(builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        window.setTouchable(builder.touchable);
        window.setBackgroundDrawable(builder.background);
        anchor = builder.anchor;
        callback = builder.callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The callback hears of each showing before the popup opens below the anchor.
     */
    public void show() {
        // The callback runs before showAsDropDown, so whatever it sets on the anchor is in place
        // when the popup appears.
        if (callback != null) {
            callback.onPopupEvent(this, anchor);
        }
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Receives the popup and its anchor just before each showing.
     */
    public interface PopupCallback {
        void onPopupEvent(DropdownPopup dropdown, View target);
    }

    public static class Builder {
        private PopupCallback callback;
        private PopupWindow.OnDismissListener dismissListener;
        private int style;
        private View contentView;
        private View anchor;
        private boolean focusable;
        private boolean outsideTouchable;
        /**
         * touchable starts true, while focusable and outsideTouchable start false.
         */
        private boolean touchable = true;
        private Drawable background;

        public Builder setCallback(PopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public DropdownPopup build() {
            // Each build makes a new PopupWindow from the current settings, so one builder can
            // make several popups.
            return new DropdownPopup(this);
        }
    }
}
