/*
 * Flow layout that measures and places children with margins, wrapping into rows, with onMeasure
 * and onLayout using the same wrap rule so sizes and positions agree. In type 1 measuring stops at
 * the first child that would start a second row, so the height is one row. Layout then collapses
 * that child and every later one to zero size.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one is full. Type 1 keeps a
 * single row (the detail page's labels; what does not fit is hidden), type 2 wraps (search tags).
 */
public class WrapLinearLayoutContainerView extends ViewGroup {
    /**
     * Any value other than 1 wraps; 2 is the default.
     */
    private int type = 2;

    public WrapLinearLayoutContainerView(Context context) {
        super(context);
    }

    public WrapLinearLayoutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        // A type change alters both size and placement, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width available to children, inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds something (x > 0), so a child wider
            // than the row sits alone on its own row. Example with maxWidth 300 and widths 120,
            // 120, 100: the third gives 240 + 100 > 300 and starts a new row at y = 120's row
            // height.
            if (x + w > maxWidth && x > 0) {
                // Children after this point are not measured at all; onLayout collapses them
                // regardless.
                if (type == 1) break;
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Width always takes the spec size; the height is the rows' total plus vertical padding,
        // limited by the spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same test as in onMeasure, so rows break at the same children.
            if (x + w > maxWidth && x > 0) {
                // full is never reset, so in type 1 every child from the first overflow on is
                // hidden.
                if (type == 1) full = true;
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            if (full) {
                // Zero-size bounds hide the child while it stays attached.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass, so the casts in onMeasure and onLayout hold; ViewGroup
        // converts any other params through generateLayoutParams(p), which gives zero margins.
        return p instanceof MarginLayoutParams;
    }
}
