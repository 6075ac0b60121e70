/*
 * Binds the activity's five annotated view fields from a source view in the constructor and sets
 * them back to null in unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when
 * the id is missing or the view has another type.
 */
package com.garrolia.dkw.activity.loancenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoanProductActivity_2_0_ViewBinding implements Unbinder {
    private LoanProductActivity_2_0 activity;

    @UiThread
    public LoanProductActivity_2_0_ViewBinding(LoanProductActivity_2_0 activity, View source) {
        this.activity = activity;
        activity.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
        activity.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayout'", ConstraintLayout.class);
        activity.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "", TextView.class);
        activity.mListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mListView'", ListView.class);
        activity.mFilterView = Utils.findRequiredViewAsType(source, R.id.home_filter_view_talent_view, "field 'mFilterView'", FilterView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        LoanProductActivity_2_0 target = this.activity;
        // unbind clears the stored activity, so a second call throws IllegalStateException instead
        // of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mPtrRefresh = null;
        target.mLayout = null;
        target.mTip = null;
        target.mListView = null;
        target.mFilterView = null;
    }
}
