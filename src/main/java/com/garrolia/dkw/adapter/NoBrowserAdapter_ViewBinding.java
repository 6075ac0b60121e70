/*
 * Connects eighteen views found under a source view to fields of a NoBrowserAdapter, and later
 * releases them. The constructor looks up each id, checks its type and assigns it. unbind, which
 * may run only once, nulls the same eighteen fields so the adapter no longer holds the views.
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

public class NoBrowserAdapter_ViewBinding implements Unbinder {
  private NoBrowserAdapter target;

  @UiThread
  public NoBrowserAdapter_ViewBinding(NoBrowserAdapter target, View source) {
    // Stored so unbind can reach the same adapter; a null here means unbind has already run.
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view cannot
    // be cast to the given class, so a layout mismatch fails in this constructor.
    target.line_window = Utils.findRequiredViewAsType(source, R.id.line_window, "field 'line_window'", LinearLayout.class);
    // Field names need not match ids: haveLableTextView fills pop_haveLableTextView, and several
    // pop_ fields take ids without that prefix.
    target.pop_haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'pop_haveLableTextView'", HaveLableTextView.class);
    // The view at image_product_icon must be a CircleImageView from the common library; a plain
    // ImageView there would fail the type check.
    target.pop_image_product_icon = Utils.findRequiredViewAsType(source, R.id.image_product_icon, "field 'pop_image_product_icon'", CircleImageView.class);
    target.pop_tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'pop_tv_name'", TextView.class);
    target.pop_text_max_apply = Utils.findRequiredViewAsType(source, R.id.text_max_apply, "field 'pop_text_max_apply'", TextView.class);
    // text_once_apply goes to pop_text_once_apply_windows, so renaming either the id or the field
    // means changing this line.
    target.pop_text_once_apply_windows = Utils.findRequiredViewAsType(source, R.id.text_once_apply, "field 'pop_text_once_apply_windows'", TextView.class);
    // apply and unApply are bound as RadioButtons; whether they exclude each other is decided by
    // the layout, not by this binding.
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", RadioButton.class);
    target.unApply = Utils.findRequiredViewAsType(source, R.id.unApply, "field 'unApply'", RadioButton.class);
    target.pop_line_show = Utils.findRequiredViewAsType(source, R.id.line_show, "field 'pop_line_show'", LinearLayout.class);
    target.pop_image_line = Utils.findRequiredViewAsType(source, R.id.image_line, "field 'pop_image_line'", ImageView.class);
    // The six CheckTextView ids, from text_delete_reason_frist to text_delete_reason_six, go to
    // the fields one to six in that order; each id must match the layout's spelling exactly.
    target.one = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_frist, "field 'one'", CheckTextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_second, "field 'second'", CheckTextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_third, "field 'third'", CheckTextView.class);
    target.fourth = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_fourth, "field 'fourth'", CheckTextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_five, "field 'five'", CheckTextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_six, "field 'six'", CheckTextView.class);
    target.text_unwant_apply = Utils.findRequiredViewAsType(source, R.id.text_unwant_apply, "field 'text_unwant_apply'", TextView.class);
    target.image_product_delete = Utils.findRequiredViewAsType(source, R.id.image_product_delete, "field 'image_product_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoBrowserAdapter target = this.target;
    // A second unbind throws IllegalStateException instead of nulling fields of an adapter that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor; a new bound field needs a line in both places, or the
    // adapter keeps its view after unbind.
    target.line_window = null;
    target.pop_haveLableTextView = null;
    target.pop_image_product_icon = null;
    target.pop_tv_name = null;
    target.pop_text_max_apply = null;
    target.pop_text_once_apply_windows = null;
    target.apply = null;
    target.unApply = null;
    target.pop_line_show = null;
    target.pop_image_line = null;
    target.one = null;
    target.second = null;
    target.third = null;
    target.fourth = null;
    target.five = null;
    target.six = null;
    target.text_unwant_apply = null;
    target.image_product_delete = null;
  }
}
