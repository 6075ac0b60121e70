/*
 * Receives the old and new index each time WheelView.setCurrentItem really changes the item.
 */
package com.app.commonlibrary.views.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
