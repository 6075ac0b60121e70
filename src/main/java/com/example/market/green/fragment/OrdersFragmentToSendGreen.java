/*
 * Pager page that only inflates layout_no_order; initView does nothing, so no data is requested or
 * bound here.
 */
package com.example.market.green.fragment;

import android.view.View;

import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;

public class OrdersFragmentToSendGreen extends PagerFragmentMT {
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_no_order;
    }

    @Override
    protected void initView(View rootView) {
    }
}
