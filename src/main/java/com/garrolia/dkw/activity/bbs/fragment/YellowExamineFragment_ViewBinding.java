/*
 * Binds YellowExamineFragment's mTopView to the view with id yellow_examine_view inside the given
 * root, and nulls it again on unbind.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class YellowExamineFragment_ViewBinding implements Unbinder {

    private YellowExamineFragment target;

    @UiThread
    public YellowExamineFragment_ViewBinding(YellowExamineFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, and the message names the field.
        target.mTopView = Utils.findRequiredView(source, R.id.yellow_examine_view, "field 'mTopView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        YellowExamineFragment target = this.target;
        // The target is cleared first, so a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopView = null;
    }
}
