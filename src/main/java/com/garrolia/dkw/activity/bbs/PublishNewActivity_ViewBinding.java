/*
 * Finds the publish screen's views in a root view, assigns them to the PublishNewActivity fields,
 * and wires two clickable views to its onViewClick. The constructor must run before the activity
 * uses those fields. unbind reverses the work: it nulls the fields, detaches both click listeners,
 * and drops the target reference so that a second call fails.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.garrolia.dkw.R;

public class PublishNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind. A null value is how unbind tells that the
     * bindings were already cleared.
     */
    private PublishNewActivity target;

    /**
     * Held only so that unbind can remove the listener attached in the constructor.
     */
    private View typeView;
    private View selectView;

    @UiThread
    public PublishNewActivity_ViewBinding(final PublishNewActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source. The description string only names the failing
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.act_posting_tv_type, "field 'mTvType' and method 'onViewClick'");
        target.mTvType = Utils.castView(view, R.id.act_posting_tv_type, "field 'mTvType'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.act_posting_et_title, "field 'mEtTitle'", EditText.class);
        target.mTagGridView = Utils.findRequiredViewAsType(source, R.id.noGridView_tags, "field 'mTagGridView'", NoScrollGridView.class);
        target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mRlSelect'", RelativeLayout.class);
        target.mSelectPro = Utils.findRequiredViewAsType(source, R.id.tv_select_pro, "field 'mSelectPro'", TextView.class);
        target.mTvProText = Utils.findRequiredViewAsType(source, R.id.tv_pro_text, "field 'mTvProText'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
        // This view has a click handler but no field. Both views share onViewClick, so that method
        // must branch on v.getId().
        view = Utils.findRequiredView(source, R.id.act_posting_iv_select, "method 'onViewClick'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishNewActivity target = this.target;
        // Calling unbind twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvType = null;
        target.mEtTitle = null;
        target.mTagGridView = null;
        target.mRlSelect = null;
        target.mSelectPro = null;
        target.mTvProText = null;
        target.mAddress = null;

        // Clearing the listeners drops the anonymous listeners' captured reference to the
        // activity.
        typeView.setOnClickListener(null);
        typeView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
