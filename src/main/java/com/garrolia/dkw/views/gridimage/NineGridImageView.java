/*
 * Lays out at most nine adapter-made image views in a three-column grid of equal square cells.
 * setImagesData rebuilds the children from a copy of the list, and the adapter builds and fills
 * each child and wires it to report its index on tap. onMeasure then sizes every cell from the
 * available width, and onLayout places each cell by its index. The adapter must be set before the
 * data, because setImagesData adds no cells without it.
 */
package com.garrolia.dkw.views.gridimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Shows up to nine images as square cells, three to a row, drawn by its NineGridAdapter. */
public class NineGridImageView<T> extends ViewGroup {
    private static final int COLUMNS = 3;
    private NineGridAdapter<T> adapter;
    private List<T> images = new ArrayList<>();
    /**
     * Space between cells in pixels, 4 dp scaled by screen density; a density of 2.0 gives 8 px.
     */
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** null or an empty list clears the grid. */
    public void setImagesData(List<T> list) {
        // Old cells and the previous list are dropped first, so with no list or no adapter the
        // grid ends up empty and measures to zero height.
        removeAllViews();
        images = new ArrayList<>();
        if (list == null || adapter == null) {
            requestLayout();
            return;
        }
        // Keeps at most the first nine items; a list of 12 keeps items 0 to 8.
        images.addAll(list.subList(0, Math.min(9, list.size())));
        for (int i = 0; i < images.size(); i++) {
            // The index is copied into a final local so each click handler reports its own
            // position.
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the images field at tap time, which is the list set by the latest
                    // setImagesData call.
                    adapter.onImageClick(v, index, images);
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, images.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cell side is the width less padding and the two gaps, split three ways; 320 px wide with
        // no padding and an 8 px gap gives (320 - 16) / 3 = 101.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Rounds the row count up: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No children gives zero height; otherwise the height is the rows of cells, the gaps
        // between rows and the vertical padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Column is i % 3 and row is i / 3, so child 4 sits in column 1, row 1, at paddingLeft
            // + cell + gap.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
