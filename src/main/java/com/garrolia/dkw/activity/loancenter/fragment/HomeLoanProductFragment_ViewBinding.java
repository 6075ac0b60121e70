/*
 * Fills HomeLoanProductFragment's view fields from its inflated layout and clears them on unbind.
 * No click listeners are attached, so unbind only nulls fields. Every lookup is required: a
 * missing id or a wrong view type throws during construction.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLoanProductFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; becoming null marks the binding as released.
     */
    private HomeLoanProductFragment target;

    @UiThread
    public HomeLoanProductFragment_ViewBinding(HomeLoanProductFragment target, View source) {
        this.target = target;

        target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
        // layout_sort is bound as a ConstraintLayout, so this fragment's layout must declare it
        // with that type or construction throws.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayout'", ConstraintLayout.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
        target.mTopView = Utils.findRequiredView(source, R.id.view, "field 'mTopView'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mListView'", ListView.class);
        target.mHomeActivityView = Utils.findRequiredViewAsType(source, R.id.product_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.home_filter_view_talent_view, "field 'mFilterView'", FilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLoanProductFragment target = this.target;
        // Keeps a double unbind from running against an already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of a destroyed layout.
        target.mPtrRefresh = null;
        target.mLayout = null;
        target.mTip = null;
        target.mTopView = null;
        target.mListView = null;
        target.mHomeActivityView = null;
        target.mFilterView = null;
    }
}
