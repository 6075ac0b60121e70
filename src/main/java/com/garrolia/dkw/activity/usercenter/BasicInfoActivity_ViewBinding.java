/*
 * Binds BasicInfoActivity's layout. Two text views and right_tv send clicks to the activity's
 * onViewClicked, and three edit fields are injected with no listener. The constructor fills the
 * target's fields from the source view and keeps the clickable views locally. unbind clears the
 * target first, then the fields, then the listeners.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class BasicInfoActivity_ViewBinding implements Unbinder {

    private BasicInfoActivity target;

    /**
     * Kept so unbind can detach the listeners; right_tv has no field on the target and is
     * reachable only through viewRightTv.
     */
    private View viewTvIdentityInfo;
    private View viewTvMarriage;
    private View viewRightTv;

    @UiThread
    public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws IllegalStateException during
        // construction, with the quoted description in the message.
        view = Utils.findRequiredView(source, R.id.tv_identity_info, "field 'mTvIdentityInfo' and method 'onViewClicked'");
        target.mTvIdentityInfo = Utils.castView(view, R.id.tv_identity_info, "field 'mTvIdentityInfo'", TextView.class);
        viewTvIdentityInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marriage, "field 'mTvMarriage' and method 'onViewClicked'");
        target.mTvMarriage = Utils.castView(view, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
        viewTvMarriage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
        viewRightTv = view;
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
        BasicInfoActivity target = this.target;
        // A second call to unbind throws here, because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIdentityInfo = null;
        target.mTvMarriage = null;
        target.mEtEmail = null;
        target.mEtName = null;
        target.mEtIdCard = null;

        // Each anonymous listener holds target, so detaching them stops these views from keeping
        // the activity alive.
        viewTvIdentityInfo.setOnClickListener(null);
        viewTvIdentityInfo = null;
        viewTvMarriage.setOnClickListener(null);
        viewTvMarriage = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
    }
}
