/*
 * Connects HomeMineFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's field, and attaches a debouncing listener that forwards clicks
 * to onViewClicked. Each of the twelve clickable views is also held here, so unbind can detach its
 * listener. unbind nulls the fragment's view fields and these references, and can succeed only
 * once per binding.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

public class HomeMineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null target marks the binding as already released.
     */
    private HomeMineFragment target;

    /**
     * There is one reference per clickable view, kept only so unbind can remove its listener and
     * drop the view.
     */
    private View messageView;
    private View communityView;
    private View favoriteView;
    private View helpView;
    private View logoutView;
    private View loginView;
    private View aboutView;
    private View updateView;
    private View layoutView;
    private View loanView;
    private View browseView;
    private View applyView;

    @UiThread
    public HomeMineFragment_ViewBinding(final HomeMineFragment target, View source) {
        this.target = target;

        // view is reused for each clickable lookup and then copied into that view's own field.
        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.me_phone, "field 'mPhone'", TextView.class);
        // btn_login is both a field and a click target, so it is found once, cast for the field,
        // and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
        target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", TextView.class);
        loginView = view;
        // Every listener calls the same onViewClicked, which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_btn_logout, "field 'mLogout' and method 'onViewClicked'");
        target.mLogout = Utils.castView(view, R.id.me_btn_logout, "field 'mLogout'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These six views are fields only and get no listener.
        target.mVersionTip = Utils.findRequiredViewAsType(source, R.id.me_update_tips, "field 'mVersionTip'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.me_version, "field 'mVersion'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.me_user_icon, "field 'mIcon'", CircleImageView.class);
        target.mTvLoan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'mTvLoan'", TextView.class);
        target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
        target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
        // The remaining ten views are click targets only and have no field in the fragment.
        view = Utils.findRequiredView(source, R.id.me_message, "method 'onViewClicked'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_community, "method 'onViewClicked'");
        communityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_favorite, "method 'onViewClicked'");
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_help, "method 'onViewClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_update, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loan, "method 'onViewClicked'");
        loanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_browse, "method 'onViewClicked'");
        browseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_apply, "method 'onViewClicked'");
        applyView = view;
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
        // Reading target into a local and nulling it first makes a second call throw
        // IllegalStateException instead of clearing twice.
        HomeMineFragment tObj = target;
        if (tObj == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Once these are null, the fragment's profile and counter callbacks find mPhone, mIcon or
        // mTvLoan null and skip their view updates.
        tObj.mPhone = null;
        tObj.mLogin = null;
        tObj.mLogout = null;
        tObj.mVersionTip = null;
        tObj.mVersion = null;
        tObj.mIcon = null;
        tObj.mTvLoan = null;
        tObj.mTvBrowse = null;
        tObj.mTvApply = null;

        // Listeners are removed so the views no longer reach the fragment through the anonymous
        // listener classes.
        loginView.setOnClickListener(null);
        loginView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        communityView.setOnClickListener(null);
        communityView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        layoutView.setOnClickListener(null);
        layoutView = null;
        loanView.setOnClickListener(null);
        loanView = null;
        browseView.setOnClickListener(null);
        browseView = null;
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
