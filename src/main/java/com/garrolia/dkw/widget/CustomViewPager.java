package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garrolia.dkw.views.ViewPagerEx;

/** The bookkeeping pager: a ViewPagerEx (swiping can be switched off). */
public class CustomViewPager extends ViewPagerEx {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
