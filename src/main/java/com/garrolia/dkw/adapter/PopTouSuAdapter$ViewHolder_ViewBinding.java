/*
 * Binds the one tv_val TextView of a PopTouSuAdapter row holder to its view in the inflated row,
 * and clears that reference again on unbind.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class PopTouSuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopTouSuAdapter.ViewHolder holder;

  @UiThread
  public PopTouSuAdapter$ViewHolder_ViewBinding(PopTouSuAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // The lookup throws if R.id.tv_val is missing from the row or is not a TextView, so the row
    // layout must contain it.
    holder.tv_val = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tv_val'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopTouSuAdapter.ViewHolder holder = this.holder;
    // A holder can be unbound only once; a second call finds it already cleared and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_val = null;
  }
}
