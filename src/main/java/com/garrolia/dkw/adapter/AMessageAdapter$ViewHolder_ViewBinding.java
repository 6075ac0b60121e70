/*
 * Connects the five view fields of an AMessageAdapter.ViewHolder to child views of an inflated
 * row, and clears them again on unbind. The constructor finds each view by id inside the source
 * view and casts it to the field's type. It keeps the holder so that unbind can null those same
 * fields once.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.RoundAngleImageView;

public class AMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AMessageAdapter.ViewHolder target;

  @UiThread
  public AMessageAdapter$ViewHolder_ViewBinding(AMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    // The title id comes from the core module's resource class, while the other four ids come from
    // this app's R.
    target.mTitle = Utils.findRequiredViewAsType(source, com.garrolia.core.R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIcon'", RoundAngleImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AMessageAdapter.ViewHolder target = this.target;
    // Clearing target before the fields are nulled makes a second unbind call fail here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mTitle = null;
    target.mIcon = null;
    target.mContent = null;
    target.mTvInfo = null;
  }
}
