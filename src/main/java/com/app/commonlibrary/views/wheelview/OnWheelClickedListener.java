/*
 * Receives the index of a tapped row that shows a real item.
 */
package com.app.commonlibrary.views.wheelview;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
