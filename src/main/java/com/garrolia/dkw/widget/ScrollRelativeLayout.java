package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A root layout that keeps its anchor view above the soft keyboard: when the visible window
 * shrinks below the anchor's bottom, the content is scrolled up by the difference.
 */
public class ScrollRelativeLayout extends RelativeLayout {
    private View anchor;
    private final Rect visible = new Rect();
    private final int[] location = new int[2];

    public ScrollRelativeLayout(Context context) {
        super(context);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (anchor == null) {
            return;
        }
        getWindowVisibleDisplayFrame(visible);
        anchor.getLocationInWindow(location);
        int anchorBottom = location[1] + anchor.getHeight() + getScrollY();
        scrollTo(0, Math.max(0, anchorBottom - visible.bottom));
    }
}
