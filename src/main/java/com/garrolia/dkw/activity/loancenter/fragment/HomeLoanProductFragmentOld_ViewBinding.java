/*
 * Connects HomeLoanProductFragmentOld to its layout. The constructor looks up required views by
 * id, fills the fragment's fields, and gives six views debounced click listeners that all call the
 * fragment's onViewClicked(View). Four of those views, the three checkboxes and the sort layout,
 * are also stored as typed fields, while search and the container image are bound only for clicks.
 * The raw views are kept here so unbind can detach every listener; unbind may run only once, and
 * it nulls the fragment's fields.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLoanProductFragmentOld_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private HomeLoanProductFragmentOld target;

    private View viewDefault;
    private View viewAllProduct;
    private View viewFour;
    private View viewSort;
    private View viewSearch;
    private View viewContainer;

    @UiThread
    public HomeLoanProductFragmentOld_ViewBinding(final HomeLoanProductFragmentOld target, View source) {
        this.target = target;

        // Looked up once as a View, then cast to CheckBox for the field. castView throws if
        // cb_default holds some other type, and the raw view is retained for listener removal.
        View view = Utils.findRequiredView(source, R.id.cb_default, "field 'mAllLoan' and method 'onViewClicked'");
        target.mAllLoan = Utils.castView(view, R.id.cb_default, "field 'mAllLoan'", CheckBox.class);
        viewDefault = view;
        // The debouncing listener ignores a tap that follows another too closely, so rapid taps on
        // any of these views produce a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_allproduct, "field 'mAllIdentity' and method 'onViewClicked'");
        target.mAllIdentity = Utils.castView(view, R.id.cb_allproduct, "field 'mAllIdentity'", CheckBox.class);
        viewAllProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_four, "field 'mAllFour' and method 'onViewClicked'");
        target.mAllFour = Utils.castView(view, R.id.cb_four, "field 'mAllFour'", CheckBox.class);
        viewFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
        // layout_sort must be a LinearLayout here, while HomeLoanProductFragment_ViewBinding binds
        // the same id as a ConstraintLayout, so each fragment needs a layout declaring its own
        // type.
        view = Utils.findRequiredView(source, R.id.layout_sort, "field 'mLayout' and method 'onViewClicked'");
        target.mLayout = Utils.castView(view, R.id.layout_sort, "field 'mLayout'", LinearLayout.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
        target.mTopView = Utils.findRequiredView(source, R.id.view, "field 'mTopView'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mListView'", ListView.class);
        target.mHomeActivityView = Utils.findRequiredViewAsType(source, R.id.product_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
        // Search and container are bound only for clicks; the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_container, "method 'onViewClicked'");
        viewContainer = view;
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
        HomeLoanProductFragmentOld target = this.target;
        // Throws on a second call because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAllLoan = null;
        target.mAllIdentity = null;
        target.mAllFour = null;
        target.mPtrRefresh = null;
        target.mLayout = null;
        target.mTip = null;
        target.mTopView = null;
        target.mListView = null;
        target.mHomeActivityView = null;

        // Each listener is removed before its view reference is dropped, so a view that outlives
        // the fragment cannot call back into it.
        viewDefault.setOnClickListener(null);
        viewDefault = null;
        viewAllProduct.setOnClickListener(null);
        viewAllProduct = null;
        viewFour.setOnClickListener(null);
        viewFour = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}
