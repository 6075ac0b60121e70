/*
 * Brackets a drag: started on its first movement, finished on the following up or cancel.
 */
package com.app.commonlibrary.views.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
