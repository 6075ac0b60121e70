/*
 * Draws a divider after each visible RecyclerView child and reserves matching space for it. With
 * orientation 1, a horizontal strip is drawn below each child, spanning the padded width.
 * Otherwise a vertical strip is drawn right of each child, spanning the padded height. The divider
 * is the theme's listDivider, read from the RecyclerView's context when first needed.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private static final int[] ATTRS = new int[] {
					android.R.attr.listDivider
	};

	private int orientation;
	protected Drawable divider;

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		updateOrientation(parent);
		// VERTICAL selects the list-style layout with dividers below rows, and any other value draws them
		// to the right.
		if (this.orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas canvas, RecyclerView parent) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
							.getLayoutParams();
			// The divider starts below the child's bottom margin. For example, bottom 300,
			// bottomMargin 8 and intrinsic height 2 give bounds from 308 to 310.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + this.divider.getIntrinsicHeight();
			this.divider.setBounds(left, top, right, bottom);
			this.divider.draw(canvas);
		}
	}

	public void drawHorizontal(Canvas canvas, RecyclerView parent) {
		int top = parent.getPaddingTop();
		int bottom = parent.getHeight() - parent.getPaddingBottom();
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
							.getLayoutParams();
			int left = child.getRight() + params.rightMargin;
			int right = left + this.divider.getIntrinsicWidth();
			this.divider.setBounds(left, top, right, bottom);
			this.divider.draw(canvas);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// The reserved offset equals the divider's intrinsic size, so the strip drawn in onDraw
		// lands in empty space rather than over the next child.
		updateOrientation(parent);
		if (this.orientation == LinearLayoutManager.VERTICAL)
			outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
		else
			outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
	}

	private void updateOrientation(RecyclerView parent) {
		if (this.divider == null) {
			TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
			this.divider = a.getDrawable(0);
			a.recycle();
		}
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			this.orientation = ((LinearLayoutManager) layoutManager).getOrientation();
		}
	}
}
