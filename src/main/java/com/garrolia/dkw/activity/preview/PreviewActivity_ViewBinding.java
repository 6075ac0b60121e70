/*
 * Assigns PreviewActivity's views to its fields by id and routes clicks on the preview image and
 * the back image to onViewClicked. unbind undoes all of this exactly once. The constructor runs on
 * the UI thread, with a source view that already holds the activity's layout.
 */
package com.garrolia.dkw.activity.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

public class PreviewActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, and used as the guard that rejects a second unbind.
     */
    private PreviewActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View previewView;
    private View backView;

    @UiThread
    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        // The ButterKnife required lookups throw IllegalStateException when the id is missing from
        // the layout or the view has the wrong type, naming the field in the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);
        View tvPreviewView = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClicked'");
        target.mTvPreview = Utils.castView(tvPreviewView, R.id.tv_preview, "field 'mTvPreview'", ImageView.class);
        previewView = tvPreviewView;
        // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
        // clicks after the previous one, so a fast double tap calls onViewClicked once.
        tvPreviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvMinge = Utils.findRequiredViewAsType(source, R.id.tv_minge, "field 'mTvMinge'", TextView.class);
        target.mLlCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
        target.mTvNumA = Utils.findRequiredViewAsType(source, R.id.tv_num_a, "field 'mTvNumA'", TextView.class);
        target.mTvNumB = Utils.findRequiredViewAsType(source, R.id.tv_num_b, "field 'mTvNumB'", TextView.class);
        target.mTvNumC = Utils.findRequiredViewAsType(source, R.id.tv_num_c, "field 'mTvNumC'", TextView.class);
        target.mTvNumD = Utils.findRequiredViewAsType(source, R.id.tv_num_d, "field 'mTvNumD'", TextView.class);
        target.mTvNumE = Utils.findRequiredViewAsType(source, R.id.tv_num_e, "field 'mTvNumE'", TextView.class);
        View leftImgView = Utils.findRequiredView(source, com.garrolia.core.R.id.left_img, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(leftImgView, com.garrolia.core.R.id.left_img, "field 'mIvBack'", ImageView.class);
        backView = leftImgView;
        // The back image shares onViewClicked with the preview image; the method tells them apart
        // by view id.
        leftImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PreviewActivity target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvPreview = null;
        target.mTvMinge = null;
        target.mLlCount = null;
        target.mTvNumA = null;
        target.mTvNumB = null;
        target.mTvNumC = null;
        target.mTvNumD = null;
        target.mTvNumE = null;
        target.mIvBack = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        previewView.setOnClickListener(null);
        previewView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
