/*
 * setData builds one ImageView per model and installs a new PagerAdapter. That adapter binds each
 * page when it is built: it wires the tap to the Delegate and lets the Adapter fill the view.
 * Auto-play is a Runnable that reposts itself on this view's queue and turns one page every 3
 * seconds, wrapping around. startAutoPlay starts it only when autoPlayAble is set, and
 * stopAutoPlay or detaching from the window removes it. BGAViewPager can switch swiping off.
 */
package com.app.commonlibrary.views.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of one ImageView per model, filled by the Adapter, tapped through the Delegate,
 * optionally turning to the next page every few seconds.
 */
public class BGABanner extends RelativeLayout {

    /**
     * Milliseconds between page turns, and also before the first turn.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final BGAViewPager viewPager;
    private final List<ImageView> views = new ArrayList<>();
    /**
     * instantiateItem reads this by position, so it must stay the same length as views; setData
     * sets both together.
     */
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;

    /**
     * Reposts itself every time, so the loop runs until removeCallbacks; with fewer than two pages
     * it only waits.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                // The modulo wraps the last page back to the first. With 4 pages, item 3 goes to
                // (3 + 1) % 4 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BGAViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * One page per model; tips are the pages' captions, which this banner does not show.
     */
    public void setData(List<?> models, List<String> tips) {
        // A null models list becomes an empty list, which gives a pager with no pages.
        this.models = models != null ? models : new ArrayList<>();
        views.clear();
        for (int i = 0; i < this.models.size(); i++) {
            views.add(new ImageView(getContext()));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each position has one ImageView, reused whenever its page is built again; the
                // click listener and the fill are applied anew each time.
                final ImageView view = views.get(position);
                final Object model = BGABanner.this.models.get(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onBannerItemClick(BGABanner.this, view, model, position);
                        }
                    }
                });
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, model, position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getItemCount() {
        return views.size();
    }

    public void setScanScroll(boolean scanScroll) {
        viewPager.setScanScroll(scanScroll);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void startAutoPlay() {
        // Removing the task first keeps repeated starts from queuing two loops that would each
        // turn pages.
        removeCallbacks(autoPlayTask);
        if (autoPlayAble) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop so the queued Runnable stops once the banner leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Fills a page's view with its model.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /**
     * Hears taps on a page.
     */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
