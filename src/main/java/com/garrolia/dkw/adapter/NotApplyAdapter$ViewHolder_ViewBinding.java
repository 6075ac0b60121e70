package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;

/**
 * Looks up the six row views by id. Each one is required, so a layout missing any of them fails at
 * bind time.
 */
public class NotApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotApplyAdapter.ViewHolder target;

  @UiThread
  public NotApplyAdapter$ViewHolder_ViewBinding(NotApplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // The views are cast to the field types; a mismatched view type in the layout throws here.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mTvLink'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mHeadTime = Utils.findRequiredViewAsType(source, R.id.tv_head_time, "field 'mHeadTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotApplyAdapter.ViewHolder target = this.target;
    // unbind may run only once; after that every field is null and any later access to them fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvLink = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    target.mHeadTime = null;
  }
}
