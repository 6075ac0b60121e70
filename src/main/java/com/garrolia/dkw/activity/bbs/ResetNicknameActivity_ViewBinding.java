/*
 * Binds the delete icon of the nickname screen to ResetNicknameActivity.mImageViewDelte and routes
 * its clicks to onResetNicknameClick. unbind nulls the field, removes the listener and forbids a
 * second unbind.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class ResetNicknameActivity_ViewBinding implements Unbinder {
    private ResetNicknameActivity target;

    private View deleteView;

    @UiThread
    public ResetNicknameActivity_ViewBinding(final ResetNicknameActivity target, View source) {
        this.target = target;

        View view;
        // Throws if image_delete is missing from the layout, so the activity field is never left
        // null after construction.
        view = Utils.findRequiredView(source, R.id.image_delete, "field 'mImageViewDelte' and method 'onResetNicknameClick'");
        target.mImageViewDelte = Utils.castView(view, R.id.image_delete, "field 'mImageViewDelte'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetNicknameClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetNicknameActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewDelte = null;

        // Detaching the listener releases the captured activity reference.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
