/*
 * Measures each page with unbounded height, then fixes its own height to the tallest page, so the
 * pager gets a real height even inside a scrolling parent that gives it none.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.views.ViewPagerEx;

/** A pager that wraps its height to the tallest page, so it can sit inside scrolling content. */
public class ContentViewPager extends ViewPagerEx {

    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height; only pages that are already
            // children are counted.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height pages, the parent's height spec is passed on
        // unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
