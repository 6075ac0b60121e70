/*
 * A ViewPager adapter that inflates one layout per page, adds it to the container and lets
 * subclasses fill it through bindPageView. The page view itself serves as the page's key object,
 * and a page is torn down by removing that view.
 */
package com.garrolia.core.base;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private List<T> items;
    private final int layoutRes;

    public BasePagerAdapter(int layoutRes, List<T> items) {
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, which include every position when items is null, yield null, so
        // bindPageView must accept a null item.
        if (position < 0 || position >= getCount()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = createPageView(container, position);
        container.addView(view);
        bindPageView(view, position, getItem(position));
        return view;
    }

    protected View createPageView(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // attachToRoot is false because instantiateItem adds the view to the container itself.
        return inflater.inflate(layoutRes, container, false);
    }

    protected abstract void bindPageView(View view, int position, T item);

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // so each one is inflated again.
        return POSITION_NONE;
    }
}
