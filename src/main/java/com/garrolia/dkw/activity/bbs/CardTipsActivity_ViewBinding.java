/*
 * ButterKnife binding for CardTipsActivity. The constructor finds four views by id in source and
 * assigns them to the activity's fields, and unbind nulls those fields again.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, so the layout must
 * contain all four ids.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardTipsActivity_ViewBinding implements Unbinder {
    private CardTipsActivity target;

    @UiThread
    public CardTipsActivity_ViewBinding(CardTipsActivity target, View source) {
        this.target = target;
        target.mRefr = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'mRefr'", SmartRefreshLayout.class);
        target.mLv = Utils.findRequiredViewAsType(source, R.id.act_card_tips_rv, "field 'mLv'", RecyclerView.class);
        target.mLeftImage = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.left_img, "field 'mLeftImage'", ImageView.class);
        target.mRightImage = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImage'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CardTipsActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeat call is detected by the check above.
        this.target = null;

        target.mRefr = null;
        target.mLv = null;
        target.mLeftImage = null;
        target.mRightImage = null;
    }
}
