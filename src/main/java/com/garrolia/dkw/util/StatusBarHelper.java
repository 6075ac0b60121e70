/*
 * Resizes an activity's first content child so that it fits above the soft keyboard. A
 * global-layout listener on that child records the child's height on the first pass. On every pass
 * it then compares the window's visible frame with the root view height. When the hidden part is
 * more than a quarter of the root, the child's layout height shrinks to the visible area;
 * otherwise the recorded height is restored. attachTo discards the instance, which stays reachable
 * through the registered listener.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出或收起时调整contentView的高度
 */
public class StatusBarHelper {
    private boolean firstLayout = true;
    private int initialHeight;
    private int previousVisibleHeight;
    private int statusBarHeight;

    private Activity activity;
    private View contentView;

    private FrameLayout.LayoutParams contentLayoutParams;

    public static void attachTo(Activity activity) {
        new StatusBarHelper(activity);
    }

    private StatusBarHelper(Activity activity) {
        // Looks up the platform's status bar height resource by name. The value is used only while
        // the keyboard is judged open.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);

        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first pass records the unshrunk height, which later restores go back to.
                if (firstLayout) {
                    initialHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 重新计算contentView的height，并重新布局
     */
    private void adjustContentHeight() {
        int visibleHeight = getVisibleDisplayHeight();
        // previousVisibleHeight starts at 0, so the first layout always adjusts. Later passes with
        // an unchanged visible height skip the work, which stops the requestLayout below from
        // relaying out again and again.
        if (visibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeight;
            int statusBarHeight = 0;

            // Example: a root of 1920 and a visible height of 1000 give a keyboard of 920, which
            // is above 480. The height becomes 1000, plus the status bar height on KitKat and
            // later.
            if (keyboardHeight > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBarHeight = this.statusBarHeight;
                }
                contentLayoutParams.height = rootViewHeight - keyboardHeight + statusBarHeight;
            } else {
                contentLayoutParams.height = initialHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }

    /**
     * 获取窗口可见区域的高度
     */
    private int getVisibleDisplayHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
