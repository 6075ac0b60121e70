/*
 * Looks up the popup and delete-reason views inside a given root view, stores them on the fields
 * of a LoanProductAdapterNew, and clears those fields again on unbind. The constructor runs on the
 * UI thread with a source view that must contain every listed id; Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type, and the quoted field name is used only in
 * that error message. unbind works once, because it nulls target before clearing the fields, so a
 * second call throws IllegalStateException.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;

public class LoanProductAdapterNew_ViewBinding implements Unbinder {
  /**
   * Adapter whose view fields are filled in; unbind sets it to null, which also marks the binding
   * as cleared.
   */
  private LoanProductAdapterNew target;

  @UiThread
  public LoanProductAdapterNew_ViewBinding(LoanProductAdapterNew target, View source) {
    this.target = target;

    target.line_window = Utils.findRequiredViewAsType(source, R.id.line_window, "field 'line_window'", LinearLayout.class);
    // Field names and ids differ here: pop_line_show is bound to R.id.line_show and
    // pop_text_once_apply_windows to R.id.text_once_apply, so renaming either side means updating
    // this pairing by hand.
    target.pop_line_show = Utils.findRequiredViewAsType(source, R.id.line_show, "field 'pop_line_show'", LinearLayout.class);
    target.pop_text_once_apply_windows = Utils.findRequiredViewAsType(source, R.id.text_once_apply, "field 'pop_text_once_apply_windows'", TextView.class);
    target.pop_image_line = Utils.findRequiredViewAsType(source, R.id.image_line, "field 'pop_image_line'", ImageView.class);
    target.pop_image_product_icon = Utils.findRequiredViewAsType(source, R.id.image_product_icon, "field 'pop_image_product_icon'", CircleImageView.class);
    target.pop_haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'pop_haveLableTextView'", HaveLableTextView.class);
    target.pop_tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'pop_tv_name'", TextView.class);
    target.pop_text_max_apply = Utils.findRequiredViewAsType(source, R.id.text_max_apply, "field 'pop_text_max_apply'", TextView.class);
    target.text_unwant_apply = Utils.findRequiredViewAsType(source, R.id.text_unwant_apply, "field 'text_unwant_apply'", TextView.class);
    target.image_product_delete = Utils.findRequiredViewAsType(source, R.id.image_product_delete, "field 'image_product_delete'", ImageView.class);
    // The six delete-reason CheckTextViews are bound in a fixed order, each field paired with its
    // id exactly as written, including the id spelled text_delete_reason_frist for field one; keep
    // those pairings when editing the layout.
    target.fourth = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_fourth, "field 'fourth'", CheckTextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_third, "field 'third'", CheckTextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_second, "field 'second'", CheckTextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_frist, "field 'one'", CheckTextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_five, "field 'five'", CheckTextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_six, "field 'six'", CheckTextView.class);
    // Both radio buttons must exist in the source layout, or construction fails before the adapter
    // can use them.
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", RadioButton.class);
    target.unApply = Utils.findRequiredViewAsType(source, R.id.unApply, "field 'unApply'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanProductAdapterNew target = this.target;
    // target is read and nulled before any field is touched, so a repeated unbind fails at once
    // instead of clearing an adapter a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the adapter no longer holds any of the bound views, so any adapter
    // code that reads these fields after unbind sees null.
    target.line_window = null;
    target.pop_line_show = null;
    target.pop_text_once_apply_windows = null;
    target.pop_image_line = null;
    target.pop_image_product_icon = null;
    target.pop_haveLableTextView = null;
    target.pop_tv_name = null;
    target.pop_text_max_apply = null;
    target.text_unwant_apply = null;
    target.image_product_delete = null;
    target.fourth = null;
    target.third = null;
    target.second = null;
    target.one = null;
    target.five = null;
    target.six = null;
    target.apply = null;
    target.unApply = null;
  }
}
