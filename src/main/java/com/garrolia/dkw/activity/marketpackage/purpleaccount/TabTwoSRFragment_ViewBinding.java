/*
 * Connects TabTwoSRFragment's view fields to the views with matching ids under a given root, and
 * clears them again on unbind. The constructor fills each of the eleven fields with
 * findRequiredViewAsType, which fails when an id is missing or has the wrong type. unbind nulls
 * the same fields and can succeed only once.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class TabTwoSRFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private TabTwoSRFragment target;

    @UiThread
    public TabTwoSRFragment_ViewBinding(TabTwoSRFragment target, View source) {
        this.target = target;

        target.mTvTabMonth = Utils.findRequiredViewAsType(source, R.id.tv_tab_month, "field 'mTvTabMonth'", TextView.class);
        target.mTvTabYear = Utils.findRequiredViewAsType(source, R.id.tv_tab_year, "field 'mTvTabYear'", TextView.class);
        target.mTvTabAll = Utils.findRequiredViewAsType(source, R.id.tv_tab_all, "field 'mTvTabAll'", TextView.class);
        target.mTvMonthZc = Utils.findRequiredViewAsType(source, R.id.tv_month_zc, "field 'mTvMonthZc'", TextView.class);
        target.mTvMonthZcMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_zc_money, "field 'mTvMonthZcMoney'", TextView.class);
        target.mTvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'mTvJz'", TextView.class);
        target.mTvZdje = Utils.findRequiredViewAsType(source, R.id.tv_zdje, "field 'mTvZdje'", TextView.class);
        target.mTvJy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'mTvJy'", TextView.class);
        target.mViewBarChart = Utils.findRequiredViewAsType(source, R.id.view_bar_chart, "field 'mViewBarChart'", BarChart.class);
        target.mTjRecycler = Utils.findRequiredViewAsType(source, R.id.tjRecycler, "field 'mTjRecycler'", RecyclerView.class);
        target.mTvPhb = Utils.findRequiredViewAsType(source, R.id.tv_phb, "field 'mTvPhb'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabTwoSRFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        target.mTvTabMonth = null;
        target.mTvTabYear = null;
        target.mTvTabAll = null;
        target.mTvMonthZc = null;
        target.mTvMonthZcMoney = null;
        target.mTvJz = null;
        target.mTvZdje = null;
        target.mTvJy = null;
        target.mViewBarChart = null;
        target.mTjRecycler = null;
        target.mTvPhb = null;
    }
}
