/*
 * Finds the title, time and image views of a NewMessageAdapter.ViewHolder row and clears them on
 * unbind; no listeners are attached. The title id comes from the imported com.garrolia.core R
 * class, while time and image use com.garrolia.dkw.R, matching the holder's annotations. Swapping
 * these R classes would look up different ids.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.core.R;

public class NewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewMessageAdapter.ViewHolder target;

  @UiThread
  public NewMessageAdapter$ViewHolder_ViewBinding(NewMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.tv_time, "field 'mTime'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
    target.mImg = null;
  }
}
