/*
 * Reports the vertical scroll offset of this ScrollView to one OnScrollListener on every touch
 * event and, after the finger lifts, from a handler that polls every 5 ms until the offset stops
 * changing. It also turns off the automatic scroll that brings a focused child rectangle on
 * screen.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HoverScrollView extends ScrollView {

    private int lastScrollY;

    private OnScrollListener scrollListener;

    @SuppressWarnings("unused")
    public HoverScrollView(Context context) {
        super(context, null);
    }

    @SuppressWarnings("unused")
    public HoverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("SameParameterValue")
    public HoverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Each message reads the offset. If it moved since lastScrollY, it stores it and posts another
     * message 5 ms later, so polling stops at the first unchanged reading, which is still
     * reported.
     */
    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();
            // 此时的距离和记录下的距离不相等，则说明还在滑动
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(
                        scrollHandler.obtainMessage(), 5);
            }
            // 回调
            if (scrollListener != null) {
                scrollListener.onScroll(scrollY);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // Stores the offset so that the first poll after ACTION_UP has a baseline to compare
            // against.
            scrollListener.onScroll(lastScrollY = getScrollY());
        }
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returning 0 stops focus changes, such as a child taking focus, from scrolling the view.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public interface OnScrollListener {
        /**
         * 回调方法， 返回HoverScrollView滑动的Y方向距离
         *
         * @param scrollY
         *            Y方向的滑动距离
         */
        void onScroll(int scrollY);
    }

}
