/*
 * Wraps a PopupWindow whose settings are gathered by the nested builder and applied in one go by
 * build. Each show method dims the host window to half opacity when background dark is on and the
 * context is an Activity. Both dismiss and the popup's own dismiss listener set it back to full
 * opacity. create must run before any show or query method, because they use the PopupWindow that
 * it makes.
 */
package com.garrolia.dkw.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by PopupWindowBuilder. With the background dark option the host window is
 * dimmed while the popup shows and restored when it closes.
 */
public class CustomPopWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width;
    private int height;
    private boolean focusable;
    private boolean outsideTouchable;
    private boolean touchable = true;
    private boolean clippingEnabled = true;
    private boolean backgroundDark;
    /**
     * -1 means no custom animation was set, so the PopupWindow keeps its default.
     */
    private int animationStyle = -1;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        // Width and height stay 0 unless the builder's size method was called.
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setTouchable(touchable);
        popupWindow.setClippingEnabled(clippingEnabled);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Restores the window alpha on any dismissal, including one by a touch outside the popup,
        // not only through dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return this;
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to dim; any other context, or backgroundDark left
        // off, leaves the window as it is.
        if (backgroundDark && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /** Shows the popup at the bottom of the activity's window. */
    public void show(Activity activity) {
        // The decor view supplies the window token that showAtLocation needs.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims first so the popup opens over the darkened window.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(0.5f);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Alpha is reset even when no PopupWindow was built.
        setWindowAlpha(1f);
    }

    public static class PopupWindowBuilder {
        /**
         * The instance being filled in; each setter writes straight into its fields, so one
         * builder yields one instance.
         */
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            window.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            window.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            window.touchable = touchable;
            return this;
        }

        public PopupWindowBuilder setClippingEnabled(boolean enabled) {
            window.clippingEnabled = enabled;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public CustomPopWindow create() {
            // Calling create again builds a new PopupWindow on the same instance and replaces the
            // reference to the old one.
            return window.build();
        }
    }
}
