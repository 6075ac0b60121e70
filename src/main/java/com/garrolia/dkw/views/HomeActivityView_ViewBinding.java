/*
 * Connects a HomeActivityView to the views in its layout. The constructor looks up the root layout
 * and three required child views by id and stores them in the target's fields. It gives the close,
 * icon and SVGA icon views a debounced click listener that forwards to target.onViewClicked. It
 * also keeps those three views here so unbind can detach their listeners. unbind clears the
 * target's fields and the listeners and drops every reference, and it may run only once.
 */
package com.garrolia.dkw.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeActivityView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value here marks the bindings as already cleared.
     */
    private HomeActivityView target;

    private View closeView;

    private View iconView;

    private View iconSvgaView;

    @UiThread
    public HomeActivityView_ViewBinding(final HomeActivityView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, so each of these views must
        // exist in the inflated layout.
        target.mRooot = Utils.findRequiredViewAsType(source, R.id.view_home_activity_root, "field 'mRooot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view_home_activity_iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.view_home_activity_iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // All three listeners take the same path: the clicked view is passed on, so onViewClicked
        // receives which of the three was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_home_activity_iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
        target.mIvIcon = Utils.castView(view, R.id.view_home_activity_iv_icon, "field 'mIvIcon'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_home_activity_iv_icon_svga, "field 'mIvIconSvga' and method 'onViewClicked'");
        target.mIvIconSvga = Utils.castView(view, R.id.view_home_activity_iv_icon_svga, "field 'mIvIconSvga'", SVGAImageView.class);
        iconSvgaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivityView target = this.target;
        // A second call throws instead of running again on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRooot = null;
        target.mIvClose = null;
        target.mIvIcon = null;
        target.mIvIconSvga = null;

        closeView.setOnClickListener(null);
        closeView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        iconSvgaView.setOnClickListener(null);
        iconSvgaView = null;
    }
}
