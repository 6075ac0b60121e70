/*
 * Binds the three text views of a StrategyTopAdapter row holder and clears them on unbind.
 * tv_title comes from the com.garrolia.core R class, while tv_see and tv_tag come from
 * com.garrolia.dkw.R, so the row layout must hold ids from both.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.core.R;

public class StrategyTopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StrategyTopAdapter.ViewHolder holder;

  @UiThread
  public StrategyTopAdapter$ViewHolder_ViewBinding(StrategyTopAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    holder.mSee = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.tv_see, "field 'mSee'", TextView.class);
    holder.mTag = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.tv_tag, "field 'mTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyTopAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the holder already cleared and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTitle = null;
    holder.mSee = null;
    holder.mTag = null;
  }
}
