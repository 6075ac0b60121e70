/*
 * Connects a ProViewHolder to its inflated row: it finds each required child view by id, casts it
 * into the holder's field, and sends taps on rl_all to onViewClicked through a debouncing
 * listener. unbind undoes this by clearing the fields and the click listener; since it nulls
 * target first, a second call throws.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

public class ClassifyAdapter$ProViewHolder_ViewBinding implements Unbinder {

    private ClassifyAdapter.ProViewHolder target;
    private View viewRlAll;

    @UiThread
    public ClassifyAdapter$ProViewHolder_ViewBinding(final ClassifyAdapter.ProViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout change shows up at bind time.
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mMax = Utils.findRequiredViewAsType(source, R.id.tv_max_limit, "field 'mMax'", TextView.class);
        target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_all, "method 'onViewClicked'");
        viewRlAll = view;
        // The debouncing listener filters rapid repeat taps before the holder's own isFastClick
        // check runs.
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
        ClassifyAdapter.ProViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLogo = null;
        target.mName = null;
        target.mTvDesc = null;
        target.mMax = null;
        target.mIvNew = null;

        // The listener is removed so the row view no longer refers to the holder once it is
        // unbound.
        viewRlAll.setOnClickListener(null);
        viewRlAll = null;
    }
}
