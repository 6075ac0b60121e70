/*
 * Draws the index letters in equal-height cells. A touch's y position is mapped to a cell, the
 * letter is shown in the hint view, and the layout manager scrolls to the first data row with that
 * tag, shifted by headerCount. DataHelper prepares rows first, giving each its pinyin and tag and
 * sorting them. setNeedRealIndex must come before setDataList, because the shown letters are
 * rebuilt only inside setDataList.
 */
package com.garrolia.dkw.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrolia.dkw.activity.bbs.bean.BaseIndexPinyinBean;
import com.garrolia.dkw.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The letter bar beside a pinyin-sorted list. Touching a letter shows it in the hint view and
 * scrolls the list to the first row with that letter (after the header rows). With needRealIndex
 * only the letters present in the data are shown, else A-Z and #.
 */
public class IndexBar extends View {
    private static final String ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts with every character of ALL and is replaced only when needRealIndex is set.
     */
    private final List<String> indexes = new ArrayList<>();
    private final DataHelper dataHelper = new DataHelper();
    /**
     * Touch lookups scan this list, so the scroll position is a position in it plus headerCount.
     */
    private List<? extends BaseIndexPinyinBean> dataList = new ArrayList<>();
    private TextView hintView;
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private int headerCount;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        for (char c : ALL.toCharArray()) indexes.add(String.valueOf(c));
    }

    public IndexBar setSideBarHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    public IndexBar setDataList(List<? extends BaseIndexPinyinBean> dataList) {
        this.dataList = dataList;
        if (needRealIndex) {
            indexes.clear();
            // Letters appear in order of first appearance, so a list sorted by DataHelper yields
            // A–Z with # last; an empty list leaves no letters, and the bar then draws nothing and
            // ignores touches.
            for (BaseIndexPinyinBean bean : dataList) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !indexes.contains(tag)) indexes.add(tag);
            }
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) return;
        // A height of 540 with 27 letters gives cells of 20.
        float cell = getHeight() / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            // Subtracting half of ascent plus descent moves the baseline so each glyph is centred
            // vertically in its cell.
            canvas.drawText(indexes.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return false;
        // y 270 on a 540-high bar with 27 letters gives 13.5, then 13, which is "N"; the clamp
        // handles drags above or below the view.
        int i = (int) (event.getY() / getHeight() * indexes.size());
        i = Math.max(0, Math.min(indexes.size() - 1, i));
        String index = indexes.get(i);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (hintView != null) {
                    hintView.setVisibility(VISIBLE);
                    hintView.setText(index);
                }
                // Only the first matching row is used; a letter with no rows still shows the hint
                // but does not scroll.
                for (int p = 0; p < dataList.size(); p++) {
                    if (index.equals(dataList.get(p).getBaseIndexTag())) {
                        if (layoutManager != null) layoutManager.scrollToPositionWithOffset(p + headerCount, 0);
                        break;
                    }
                }
                break;
            // UP, CANCEL and any other action hide the hint.
            default:
                if (hintView != null) hintView.setVisibility(GONE);
        }
        // Returning true keeps the MOVE events coming after DOWN.
        return true;
    }

    /** Gives rows their pinyin and letter and sorts them A-Z, with # (not a letter) last. */
    public static class DataHelper {
        public void setSourceList(List<? extends BaseIndexPinyinBean> list) {
            for (BaseIndexPinyinBean bean : list) {
                // Rows that opt out keep their existing pinyin and tag.
                if (!bean.isNeedToPinyin()) continue;
                String pinyin = CommonUtils.toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                // The first character is uppercased, and anything that is not A–Z becomes "#":
                // pinyin "beijing" gives "B", while one starting with a digit gives "#".
                String first = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
            // Rows tagged "#" sort after lettered rows, and others sort by their full pinyin
            // string; a pair involving a row that skips pinyin compares as equal.
            Collections.sort(list, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) return 0;
                    boolean aHash = "#".equals(a.getBaseIndexTag()), bHash = "#".equals(b.getBaseIndexTag());
                    if (aHash != bHash) return aHash ? 1 : -1;
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }
    }
}
