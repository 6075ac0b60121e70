/*
 * Draws a horizontally scrolling row of text tabs with a coloured bar under the selected tab, kept
 * in step with a ViewPager when one is set. A tap on another tab goes through setCurrentTab. With
 * a pager that only moves the pager, whose onPageSelected callback then calls select; without a
 * pager select runs directly. select updates currentTab, restyles the tabs and tells the listener
 * which tab was left and which was chosen.
 */
package com.garrolia.dkw.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.dkw.views.tablayout.listener.OnTabSelectListener;

/**
 * A strip of title tabs over a ViewPager with an indicator under the current tab. Widths and
 * heights are given in dp. Titles come from the tabs added with addTab, or else from the pager
 * adapter's page titles.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds the tab views; tab i is child i, which both the click handlers and onDraw rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Given in dp; 0 or less makes the tabs share the container width equally.
     */
    private float tabWidth;
    /**
     * Given in dp; 0 or less makes the bar as wide as the selected tab.
     */
    private float indicatorWidth;
    private float indicatorHeight = 2;
    /**
     * Starts at 0, so the first tab counts as selected before any call.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FF5A5A"));
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded to the nearest pixel: 2 dp at density 2.75 gives
        // (int)(5.5 + 0.5) = 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
        updateTabStyles();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void addTab(String title) {
        // The tab's index is the child count at the time it is added, and it stays fixed for its
        // click handler.
        final int position = tabsContainer.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab only reports a reselect and does not change the
                // selection.
                if (currentTab == position) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                }
            }
        });
        tabsContainer.addView(tab);
        updateTabStyles();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps this layout from being registered twice when setViewPager is called
        // again with the same pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs are built from page titles only when none were added by hand, and a null title
        // becomes an empty tab.
        if (tabsContainer.getChildCount() == 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(title == null ? "" : title.toString());
            }
        }
        // Set directly rather than through select, so the listener is not told of this first
        // selection.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            // With a pager the selection change happens later, when the pager calls
            // onPageSelected.
            viewPager.setCurrentItem(position);
        } else {
            select(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void select(int position) {
        // A repeated selection is dropped, so the listener hears of each change once.
        if (position == currentTab) {
            return;
        }
        int old = currentTab;
        currentTab = position;
        updateTabStyles();
        if (listener != null) {
            // The tab that was left is reported before the newly chosen one.
            listener.onTabUnselect(old);
            listener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // A set tabWidth gives each tab that many dp; otherwise weight 1 splits the container,
            // which fillViewport stretches to at least the view's width.
            tab.setLayoutParams(tabWidth > 0
                    ? new LinearLayout.LayoutParams(dp(tabWidth), LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setTextColor(i == currentTab ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no tab, so nothing is drawn before any tabs
        // exist.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float width = indicatorWidth > 0 ? dp(indicatorWidth) : tab.getWidth();
        // Centres the bar under the tab; a 120 px tab at left 240 with a 40 px bar draws it from
        // 280 to 320.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        // The bar is indicatorHeight dp tall and runs along the bottom edge of this view.
        canvas.drawRect(left, getHeight() - dp(indicatorHeight), left + width, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
