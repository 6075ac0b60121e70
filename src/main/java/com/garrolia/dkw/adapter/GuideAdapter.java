/*
 * Pages through a fixed list of image views. The view for a position is added to the pager when it
 * is needed and removed when the pager discards it.
 */
package com.garrolia.dkw.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 向导加载
 */
public class GuideAdapter extends PagerAdapter {

    private List<ImageView> pages;

    public GuideAdapter(List<ImageView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the view itself, so an identity comparison matches them.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removal is needed because an ImageView can have only one parent, and adding it again
        // later would fail otherwise.
        container.removeView((View)object);
    }
}
