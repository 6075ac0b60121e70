/*
 * Fills five PublishActivity view fields with views found by id under a source view, and unbind
 * sets those fields back to null.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.garrolia.dkw.R;

public class PublishActivity_ViewBinding implements Unbinder {
    private PublishActivity target;

    /**
     * Each lookup fails if the id is missing or the view has the wrong type. The quoted field name
     * is used in the error message.
     */
    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target, View source) {
        this.target = target;

        target.mTagGridView = Utils.findRequiredViewAsType(source, R.id.noGridView_tags, "field 'mTagGridView'", NoScrollGridView.class);
        target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mRlSelect'", RelativeLayout.class);
        target.mSelectPro = Utils.findRequiredViewAsType(source, R.id.tv_select_pro, "field 'mSelectPro'", TextView.class);
        target.mTvProText = Utils.findRequiredViewAsType(source, R.id.tv_pro_text, "field 'mTvProText'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second call finds null and throws instead
        // of unbinding twice.
        PublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagGridView = null;
        target.mRlSelect = null;
        target.mSelectPro = null;
        target.mTvProText = null;
        target.mAddress = null;
    }
}
