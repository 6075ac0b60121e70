/*
 * Connects HomeLoanProductFragmentNew to its inflated layout. The constructor looks up each
 * required view by resource id and stores it in the fragment's fields. It also attaches debounced
 * click listeners, and all of them forward to the fragment's single onViewClicked(View). The five
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. Construction and then unbind each run once, in that order; unbind clears the
 * fragment's references and listeners and leaves this object unusable.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLoanProductFragmentNew_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
     * already run.
     */
    private HomeLoanProductFragmentNew target;

    /**
     * Held only so unbind can remove their listeners; of these five, the fragment gets a field for
     * the search view alone.
     */
    private View viewSearch;
    private View viewHighPass;
    private View viewFast;
    private View viewPriceLow;
    private View viewLoanSelect;

    @UiThread
    public HomeLoanProductFragmentNew_ViewBinding(final HomeLoanProductFragmentNew target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from source or the view has the wrong
        // type, so a layout lacking any of these ids fails here at bind time rather than later
        // through a null field.
        target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
        // The search view is both a field and a click target, so it is looked up once as a plain
        // View, cast for the fragment's field, and kept raw for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearchTv' and method 'onViewClicked'");
        target.mSearchTv = Utils.castView(view, R.id.tv_search, "field 'mSearchTv'", TextView.class);
        viewSearch = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap produces one onViewClicked call. All five listeners share that handler, which
        // receives the tapped view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTopView = Utils.findRequiredView(source, R.id.view, "field 'mTopView'");
        target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycler_view, "field 'mProductRecyclerView'", RecyclerView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mHomeActivityView = Utils.findRequiredViewAsType(source, R.id.product_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
        target.tv_recommder = Utils.findRequiredViewAsType(source, R.id.tv_recommder, "field 'tv_recommder'", TextView.class);
        // Bound as an untyped View, so no type check is made on tv_loan_select.
        target.loan_product_checkbox = Utils.findRequiredView(source, R.id.tv_loan_select, "field 'loan_product_checkbox'");
        target.ll_goAuth = Utils.findRequiredView(source, R.id.ll_goAuth, "field 'll_goAuth'");
        target.tv_goAuth = Utils.findRequiredViewAsType(source, R.id.tv_goAuth, "field 'tv_goAuth'", TextView.class);
        target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
        // The next four views get no fragment field; only their listeners are set, and the local
        // view variable is reused for each.
        view = Utils.findRequiredView(source, R.id.loan_select_highpass, "method 'onViewClicked'");
        viewHighPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loan_select_fast, "method 'onViewClicked'");
        viewFast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loan_select_pricelow, "method 'onViewClicked'");
        viewPriceLow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_loan_select, "method 'onViewClicked'");
        viewLoanSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLoanProductFragmentNew target = this.target;
        // A second unbind fails fast instead of running against an already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrRefresh = null;
        target.mSearchTv = null;
        target.mTopView = null;
        target.mProductRecyclerView = null;
        target.mRecycleView = null;
        target.mHomeActivityView = null;
        target.tv_recommder = null;
        target.loan_product_checkbox = null;
        target.ll_goAuth = null;
        target.tv_goAuth = null;
        target.img_cancel = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // fragment no longer calls into it.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewHighPass.setOnClickListener(null);
        viewHighPass = null;
        viewFast.setOnClickListener(null);
        viewFast = null;
        viewPriceLow.setOnClickListener(null);
        viewPriceLow = null;
        viewLoanSelect.setOnClickListener(null);
        viewLoanSelect = null;
    }
}
