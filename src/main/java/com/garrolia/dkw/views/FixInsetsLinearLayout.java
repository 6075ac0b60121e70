/*
 * A linear layout that records the system window insets it receives. On KitKat and later it zeroes
 * the left, top and right parts before the default handling, so only the bottom inset reaches it.
 * getInsets exposes the recorded values.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Description: 等同于{@link LinearLayout}
 * <br>
 * 沉浸式融合方案，拦截系统insets
 */
public final class FixInsetsLinearLayout extends LinearLayout {
    /**
     * Order is left, top, right; getInsets hands out this same array, so callers see later
     * updates.
     */
    private int[] insets = new int[4];

    public FixInsetsLinearLayout(Context context) {
        super(context);
    }

    public FixInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int[] getInsets() {
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;

            //将左、上、右的insets置为0
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
