/*
 * Supplies and recycles the row views of a WheelView. getItem inflates a row only when no cached
 * view is passed and records its text view in itemViews. It then sets the row's text from
 * getItemText and its size from whether the index equals selectedIndex. Subclasses supply the
 * count and the texts.
 */
package com.app.commonlibrary.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of a WheelView: each row is the item layout, its text view (itemTextResource, or the root
 * when 0) showing getItemText; an index outside the items gives an empty row.
 */
public abstract class WheelTextAdapter {

    private final Context context;
    private final int itemResource;
    private int itemTextResource;
    /**
     * Compared with the item index that getItem receives, not with the row position, and fixed at
     * construction.
     */
    private final int selectedIndex;
    private final int selectedTextSize;
    private final int normalTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource,
                               int selectedIndex, int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.selectedIndex = selectedIndex;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The text views of all rows made so far.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            // Reached only for a newly inflated view, so itemViews gets one entry per row created,
            // not one per call.
            itemViews.add(itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        }
        TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        // Negative or past-the-end indices still produce a row, left blank; for example, current
        // item 0 with five rows asks for -2 and -1.
        boolean inRange = index >= 0 && index < getItemsCount();
        text.setText(inRange ? getItemText(index) : "");
        // setTextSize with a single argument takes scaled-pixel units.
        text.setTextSize(index == selectedIndex ? selectedTextSize : normalTextSize);
        return view;
    }
}
