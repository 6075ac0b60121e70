/*
 * Wallet tab of the orders pager: shows layout_no_order through the PagerFragmentMT base and hides
 * its tvTip view; pageIndex starts at 1.
 */
package com.example.market.blue.marketpackage.fragment;

import android.view.View;

import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;

public class OrdersFragmentMyWallet extends PagerFragmentMT {

    private int pageIndex = 1;
    private View tipView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_no_order;
    }

    @Override
    protected void initView(View view) {
        tipView = view.findViewById(R.id.tvTip);
        tipView.setVisibility(View.GONE);
    }

}
