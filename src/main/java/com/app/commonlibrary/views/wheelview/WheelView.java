/*
 * A vertical LinearLayout that shows visibleItems rows from a WheelTextAdapter, centred on
 * currentItem, and rebinds the same row views on every redraw through the rows list. Touches go
 * through a GestureDetector. Drags build up in scrolled and step setCurrentItem once per full row
 * height. Taps are matched to the row under the finger. The up or cancel seen in onTouchEvent ends
 * a scroll. Listeners of each kind are called synchronously, in the order they were added.
 */
package com.app.commonlibrary.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows visibleItems rows with the current item in the middle. Dragging moves the
 * current item one row per row height dragged; tapping a row reports that item.
 */
public class WheelView extends LinearLayout {

    private int visibleItems = 5;
    private int currentItem;
    private WheelTextAdapter adapter;
    private final List<View> rows = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final GestureDetector detector;
    private boolean scrolling;
    /**
     * Drag distance not yet turned into item steps; it is positive when the finger moves up, which
     * steps toward higher indices.
     */
    private float scrolled;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the following move and up events coming to this
                // view, so the detector can see scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onDrag(distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getY());
                return true;
            }
        });
    }

    /**
     * Rebuilds every row, since the count decides how many views exist; an odd count puts the
     * current item in the middle row, for example 5 gives rows from current minus 2.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        rows.clear();
        removeAllViews();
        showRows();
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Clamps the kept item into the new adapter's range, for example 7 with 3 items
            // becomes 2; an empty adapter gives 0.
            currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        }
        // The old rows came from the previous adapter, so they are dropped instead of being passed
        // back as cached views.
        rows.clear();
        removeAllViews();
        showRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // After clamping, a step past the first or last item lands on the same index and returns
        // here, firing no change.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showRows();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showRows() {
        if (adapter == null) {
            return;
        }
        // For example, currentItem 3 with 5 visible gives first 1, so the rows show items 1 to 5.
        int first = currentItem - visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            // Existing rows are rebound in place and only missing ones are inflated and added, so
            // the child views grow once and are then reused.
            View cached = row < rows.size() ? rows.get(row) : null;
            View view = adapter.getItem(first + row, cached, this);
            if (cached == null) {
                rows.add(view);
                addView(view);
            }
        }
    }

    private void onDrag(float distanceY) {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        // Before layout the row height is 0, so the drag moves nothing, although scrollingStarted
        // has already fired.
        int rowHeight = rows.isEmpty() ? 0 : rows.get(0).getHeight();
        if (rowHeight <= 0) {
            return;
        }
        scrolled += distanceY;
        // Each full row height of built-up drag moves one item and the remainder waits for the
        // next event; for example, height 50 and scrolled 120 give two steps of +1 and leave 20.
        while (Math.abs(scrolled) >= rowHeight) {
            int step = scrolled > 0 ? 1 : -1;
            scrolled -= step * rowHeight;
            setCurrentItem(currentItem + step);
        }
    }

    private void onTap(float y) {
        for (int row = 0; row < rows.size(); row++) {
            View view = rows.get(row);
            // Uses the same row-to-item mapping as showRows, so a tap reports the item shown on
            // that row.
            int index = currentItem - visibleItems / 2 + row;
            // y is in this view's coordinates, like the children's top and bottom; rows showing
            // blank out-of-range indices report no click.
            if (y >= view.getTop() && y < view.getBottom() && index >= 0 && index < adapter.getItemsCount()) {
                for (OnWheelClickedListener listener : clickingListeners) {
                    listener.onItemClicked(this, index);
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // scrolling is set only by a drag, so a plain tap sends no finished event; resetting
        // scrolled keeps a partial drag from carrying into the next gesture.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            scrolled = 0;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        return handled || super.onTouchEvent(event);
    }
}
