/*
 * Binds and releases the notification switch of BillSettingActivity. The constructor looks up
 * sw_notify in the given root view and fails if the view is missing or is not a Switch. unbind
 * clears the field and may run only once; a second call throws IllegalStateException.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class BillSettingActivity_ViewBinding implements Unbinder {
  private BillSettingActivity target;

  @UiThread
  public BillSettingActivity_ViewBinding(BillSettingActivity target, View source) {
    this.target = target;

    target.mSwNotify = Utils.findRequiredViewAsType(source, R.id.sw_notify, "field 'mSwNotify'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwNotify = null;
  }
}
