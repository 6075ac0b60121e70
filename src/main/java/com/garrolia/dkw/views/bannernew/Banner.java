/*
 * Runs a looping image carousel on a ViewPager with page indicators and timed auto-scroll. show()
 * needs items, context, pager, banner container and indicator container to be set. With more than
 * one item it pads the list with a copy of the last item in front and the first at the end, then
 * builds the adapter, selects page 1, creates indicators and starts a Timer. The Timer posts
 * messages to BannerHandler: a tick moves to the next page unless a page was selected within the
 * debounce time, and the end check jumps silently from a padded end to its real twin. Auto-scroll
 * stops when the pager detaches and restarts on attach.
 */
package com.garrolia.dkw.views.bannernew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.UserSession2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：首页图片循环轮播广告牌
 */
public class Banner implements ViewPager.OnPageChangeListener, BannerCallbacks.AutoScrollCallback {
    /**
     * Message codes that BannerHandler switches on.
     */
    static final int MSG_WHAT_AUTO_SCROLL = 1;
    static final int MSG_WHAT_SCROLL_END = 2;
    
    // ViewPager界面轮播时间间隔，毫秒
    private int autoScrollInterval = 4000;
    private List<BannerItem> items;
    private BannerAdapter adapter;
    private Context context;
    private LinearLayout indicatorContainer;
    private ViewPager viewPager;
    private RelativeLayout bannerContainer;
    private int currentPosition;
    private int previousPosition;
    private BannerAdapter.OnPositionClickListener positionClickListener;
    private long lastScrollTime;
    // 广告牌切换防抖动时间，只有当广告牌切换后的时间大于该时间才会执行自动切换
    private long scrollDebounce = 2000;
    // 自动轮播时间定时任务
    private Timer autoScrollTimer;
    // 设置广告牌的高宽比例
    private double aspectRatio;
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * Banner.
     */
    private BannerHandler handler;
    
    public Banner(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        handler = new BannerHandler(this);
    }
    
    public Banner() {
        this(0.4375);
    }
    
    /**
     * Copies the elements into an internal list, so later changes to the caller's list do not
     * reach the banner.
     */
    public void setItems(List<BannerItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public List<BannerItem> getItems() {
        return this.items == null ? new ArrayList<BannerItem>() : this.items;
    }
    
    // 显示banner，如果已实例化adapter，则不会重复实例化，而是通知数据变更
    public void show() {
        if (items == null || items.size() == 0 || context == null || bannerContainer == null
                || viewPager == null || indicatorContainer == null) {
            return;
        }
    
        // 修改ArrayList的数据，加入头部和尾部
        if (this.items.size() > 1) {
            // Example with A, B, C: appending A gives A B C A, then inserting items.get(size - 2)
            // = C at 0 gives C A B C A, with the real items at 1..size-2.
            items.add(items.get(0));
            items.add(0, items.get(items.size() - 2));
        }
    
        // 如果广告牌adapter不空，则不加载广告牌，直接实例化指示器并通知广告牌适配器数据变更，更新UI
        if (adapter != null) {
            // The adapter holds this same list, so notifying is enough for it to see the new
            // contents.
            adapter.notifyDataSetChanged();
            refreshIndicators();
            return;
        }
    
        // 广告牌未实例化流程
        setBannerHeight(bannerContainer);
        adapter = new BannerAdapter(context, items);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Position 1 is the first real item after padding.
        viewPager.setCurrentItem(1);
        adapter.setOnPositionClickListener(positionClickListener);
        refreshIndicators();
        startAutoScroll();
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopAutoScroll();
            }
        });
    }

    private void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    private void refreshIndicators() {
        indicatorContainer.removeAllViews();
        // One indicator per padded position so indices match pager positions; for C A B C A five
        // dots are added and the two ends hidden.
        for (int i = 0; i < items.size(); i++) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(6.0F), SizeUtils.dp2px(6.0F));
            layoutParams.setMargins(SizeUtils.dp2px(4.0F), 0, SizeUtils.dp2px(4.0F), 0);
            view.setLayoutParams(layoutParams);

            // 设置当前选中的指示器
            if (i == currentPosition) {
                view.setBackgroundResource(R.drawable.shape_white_ciecle);
            } else {
                view.setBackgroundResource(R.drawable.shape_grey_ciecle);
            }
            indicatorContainer.addView(view, i);
            // 首尾不显示指示器
            if (i == 0 || i == items.size() - 1) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void startAutoScroll() {
        // Keeps attach events from starting a second timer.
        if (autoScrollTimer != null) return;
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts a message and the
                // page change happens on the handler's thread.
                handler.sendEmptyMessage(MSG_WHAT_AUTO_SCROLL);
            }
        }, autoScrollInterval, autoScrollInterval);
    }

    @Override
    public void onAutoScrollTick() {
        // 当前时间 - 上次滑动的时间，没有超过预设的防抖时间时，不作处理
        if (Math.abs(System.currentTimeMillis() - lastScrollTime) < scrollDebounce) {
            return;
        }

        // 只有当广告牌加载之后，才能滑动
        if (adapter == null || items == null || items.size() == 0) {
            return;
        }

        // Example: five padded items at position 3 go to 4, the copy of A, and the end check then
        // moves silently to 1.
        int newPosition = (currentPosition + 1) % items.size();
        viewPager.setCurrentItem(newPosition);
    }

    @Override
    public void onAutoScrollEnd() {
        // Runs 100 ms after the message. Position 0, the copy of the last real item, maps to size
        // - 2; size - 1, the copy of the first, maps to 1.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(items.size() - 2, false);
                }
                if (currentPosition == items.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        }, 100);
    }

    @Override
    public void onPageSelected(int position) {
        previousPosition = currentPosition;
        currentPosition = position;
        updateIndicatorSelection();

        // 记录最后一次滑动的时间，用于动画时间间隔防抖控制
        lastScrollTime = System.currentTimeMillis();
        // Every selection, including the silent jump itself, queues an end check; after a jump the
        // position is no longer an end, so nothing further happens.
        handler.sendEmptyMessage(MSG_WHAT_SCROLL_END);
    }

    /**
     * 更新当前和上一个指示器的选中状态
     */
    private void updateIndicatorSelection() {
        // getChildAt returns null for an index outside the children, which the null checks cover.
        View currentChild = indicatorContainer.getChildAt(currentPosition);
        View previousChild = indicatorContainer.getChildAt(previousPosition);
        if (currentChild != null) {
            currentChild.setBackgroundResource(R.drawable.shape_white_ciecle);
        }
        if (previousChild != null) {
            previousChild.setBackgroundResource(R.drawable.shape_grey_ciecle);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIndicatorContainer(LinearLayout indicatorContainer) {
        this.indicatorContainer = indicatorContainer;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setBannerContainer(RelativeLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setOnPositionClickListener(BannerAdapter.OnPositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    private void setBannerHeight(View bannerContainer) {
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        if (params == null) {
            // Fallback when the container has no layout params yet; its height is replaced below.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300.0F));
        }
        // 动态修改高度
        int screenWidth = UserSession2.screenWidth;
        // Height scales with screen width at 138:375; a width of 750 gives 276.
        int bannerHeight = (int) (screenWidth * 138.0f / 375.0f);
        params.height = bannerHeight;
        bannerContainer.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
