/*
 * ViewPager whose swiping can be switched off with setScroll. The flag starts false, so swiping
 * stays off until setScroll(true). While off, it never intercepts touches from its children and
 * never pages on a drag, but it consumes the touches so they stop here. setCurrentItem always
 * jumps without animation.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {
    private boolean scrollEnabled;

    public ControlScrollViewPager(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public ControlScrollViewPager(Context context){
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            //这里使用viewPage自带的实现
            return super.onTouchEvent(ev);
        } else {
            //禁止滑动时消费事件
            return true;
        }
    }

    public void setScroll(boolean scroll) {
        this.scrollEnabled = scroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
