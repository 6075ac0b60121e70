/*
 * Three callbacks share the list and headerCount, and all of them go through tagAt and
 * isGroupStart. getItemOffsets reserves titleHeight of space above each row that starts a group.
 * onDraw paints a title into each such gap for the visible children. onDrawOver then paints the
 * current title on top at the list's top padding. The setters only change fields that these
 * callbacks read, so they apply from the next layout or draw.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrolia.dkw.activity.bbs.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a group title (the row bean's suspension tag) above the first row of each group, and keeps
 * the current group's title pinned at the top of the list, pushed up by the next group's title.
 * Rows are matched to the data by adapter position minus headerCount.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * May be null or shorter than the adapter. In that case tagAt gives null, which means no title
     * for that row.
     */
    private List<? extends BaseIndexPinyinBean> data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int textLeft;
    private int titleHeight;
    private int titleBackground = 0xffeeeeee;
    private int titleColor = 0xff999999;
    private int headerCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes come from dp and the text from sp, so the text follows the font scale. At density
        // 3, 30 dp gives 90 px and 16 dp gives 48 px.
        titleHeight = (int) (30 * density);
        textLeft = (int) (16 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setTitleBackground(int titleBackground) {
        this.titleBackground = titleBackground;
        return this;
    }

    /**
     * The value goes straight to Paint, so it is in pixels, not sp like the default.
     */
    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        paint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public SuspensionDecoration setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public SuspensionDecoration setData(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        return this;
    }

    /**
     * Header rows map to negative positions here, and the list's end bounds the other side. Both
     * give null, as does NO_POSITION minus headerCount.
     */
    private String tagAt(int pos) {
        return data == null || pos < 0 || pos >= data.size() ? null : data.get(pos).getSuspensionTag();
    }

    /**
     * A row starts a group when it has a tag that differs from the row above, or when it is row 0.
     * Tags A, A, B give starts at rows 0 and 2. A null tag never starts a group.
     */
    private boolean isGroupStart(int pos) {
        String tag = tagAt(pos);
        return tag != null && (pos == 0 || !tag.equals(tagAt(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows and rows inside a group keep a zero offset. The top offset is the gap that
        // onDraw fills.
        if (isGroupStart(parent.getChildAdapterPosition(view) - headerCount)) {
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child) - headerCount;
            if (isGroupStart(pos)) {
                // The child's top minus titleHeight is the top of the gap that getItemOffsets
                // reserved.
                drawTitle(c, parent, child.getTop() - titleHeight, tagAt(pos));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // This is an adapter position, or -1 when nothing is shown. headerCount is taken off only
        // for the data lookup.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first - headerCount);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        // Nothing is pinned while a header row is first or the list is empty.
        if (tag == null || holder == null) {
            return;
        }
        View child = holder.itemView;
        // save and restore keep the translate below from shifting later drawing on this canvas.
        c.save();
        // The next group's title pushes this one up as the last row of the group scrolls away.
        if (isGroupStart(first + 1 - headerCount) && child.getBottom() < titleHeight) {
            // Take titleHeight 90 and the first row's bottom at 30. The title moves up by 60, so
            // its bottom meets the row's bottom, where the next group's title begins.
            c.translate(0, child.getBottom() - titleHeight);
        }
        // The title is drawn at the top padding, not at a child's top, so rows scroll under it
        // while it stays.
        drawTitle(c, parent, parent.getPaddingTop(), tag);
        c.restore();
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(titleBackground);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(titleColor);
        // The measured ink height centres the text. With a title 90 high and text 30 high, the
        // baseline sits at top + 45 + 15 = top + 60.
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, parent.getPaddingLeft() + textLeft, top + titleHeight / 2 + bounds.height() / 2, paint);
    }
}
