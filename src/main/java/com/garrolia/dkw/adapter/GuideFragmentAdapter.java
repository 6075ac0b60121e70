/*
 * Creates one GuideClassifyFragment per topic filter. Each fragment gets the filter id and, where
 * one exists, the matching title from HomeGuideFragment.titles as its arguments.
 */
package com.garrolia.dkw.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garrolia.dkw.entity.TopicFilter;
import com.garrolia.dkw.views.fragment.GuideClassifyFragment;
import com.garrolia.dkw.views.fragment.HomeGuideFragment;

import java.util.List;

public class GuideFragmentAdapter extends FragmentStatePagerAdapter {
    private List<TopicFilter> filters;

    public GuideFragmentAdapter(FragmentManager fm, List<TopicFilter> filters) {
        super(fm);
        this.filters = filters;
    }

    @Override
    public Fragment getItem(int position) {
        TopicFilter item = filters.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("guide_id", item.id);
        // A title is added only when titles has an entry at this position. With 3 titles and 5
        // filters, pages 3 and 4 get no title key.
        if(position < HomeGuideFragment.titles.length){
            bundle.putString("title", HomeGuideFragment.titles[position]);
        }
        GuideClassifyFragment fragment = new GuideClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null filter list counts as zero pages.
        return filters != null ? filters.size() : 0;
    }

}
