/*
 * Orders tab showing layout_no_order via the PagerFragmentMT base with an empty initView, so the
 * layout appears unchanged; pageIndex starts at 1.
 */
package com.example.market.blue.marketpackage.fragment;

import android.view.View;

import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;

public class OrdersFragmentToRev extends PagerFragmentMT {

    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_no_order;
    }

    @Override
    protected void initView(View view) {

    }

}
