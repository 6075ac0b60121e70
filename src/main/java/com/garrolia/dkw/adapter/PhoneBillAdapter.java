/*
 * ViewPager adapter that builds one centred TextView page for each list entry, showing that
 * entry's time. setData swaps the list and notifies the pager; because getItemPosition always
 * returns POSITION_NONE, every existing page is rebuilt on refresh.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolia.dkw.entity.CreditEvaluatingDetailBean;

import java.util.ArrayList;
import java.util.List;

/** Pages of the credit report's phone bill, one per month given. */
public class PhoneBillAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is called.
     */
    private List<CreditEvaluatingDetailBean.UserPhoneInfoBean> data = new ArrayList<>();

    public PhoneBillAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CreditEvaluatingDetailBean.UserPhoneInfoBean> data) {
        // The caller's list is kept as given; passing null would make getCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key: instantiateItem returns the TextView it added, so the check is
        // just identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(data.get(position).time);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page added by instantiateItem, so the container holds only the live pages.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and recreate all pages after notifyDataSetChanged, so new months
        // replace the old text instead of staying cached.
        return POSITION_NONE;
    }
}
