/*
 * Binds eighteen views from an inflated layout into fields of a HomeAllProductAdapter and later
 * clears them. The constructor looks up each view by resource id inside the given root and assigns
 * it with a checked cast. unbind nulls every one of those fields and may run only once per binding
 * object. Field names and ids do not always match: pop_line_show takes R.id.line_show and one
 * takes R.id.text_delete_reason_frist, so a renamed id must be changed here as it stands.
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

public class HomeAllProductAdapter_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private HomeAllProductAdapter target;

  /**
   * Must run on the UI thread; source is the root view whose subtree holds every id below.
   */
  @UiThread
  public HomeAllProductAdapter_ViewBinding(HomeAllProductAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the quoted field description goes into that error message, so a layout
    // change fails here rather than leaving a null field for later.
    target.line_window = Utils.findRequiredViewAsType(source, R.id.line_window, "field 'line_window'", LinearLayout.class);
    target.pop_line_show = Utils.findRequiredViewAsType(source, R.id.line_show, "field 'pop_line_show'", LinearLayout.class);
    target.pop_text_once_apply_windows = Utils.findRequiredViewAsType(source, R.id.text_once_apply, "field 'pop_text_once_apply_windows'", TextView.class);
    target.pop_image_line = Utils.findRequiredViewAsType(source, R.id.image_line, "field 'pop_image_line'", ImageView.class);
    target.pop_image_product_icon = Utils.findRequiredViewAsType(source, R.id.image_product_icon, "field 'pop_image_product_icon'", CircleImageView.class);
    target.pop_haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'pop_haveLableTextView'", HaveLableTextView.class);
    target.pop_tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'pop_tv_name'", TextView.class);
    target.pop_text_max_apply = Utils.findRequiredViewAsType(source, R.id.text_max_apply, "field 'pop_text_max_apply'", TextView.class);
    target.text_unwant_apply = Utils.findRequiredViewAsType(source, R.id.text_unwant_apply, "field 'text_unwant_apply'", TextView.class);
    target.image_product_delete = Utils.findRequiredViewAsType(source, R.id.image_product_delete, "field 'image_product_delete'", ImageView.class);
    // The six delete-reason CheckTextViews are bound in a different order from their field names;
    // only the id on each line decides which view a field gets.
    target.fourth = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_fourth, "field 'fourth'", CheckTextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_third, "field 'third'", CheckTextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_second, "field 'second'", CheckTextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_frist, "field 'one'", CheckTextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_five, "field 'five'", CheckTextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_six, "field 'six'", CheckTextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", RadioButton.class);
    target.unApply = Utils.findRequiredViewAsType(source, R.id.unApply, "field 'unApply'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local first lets the null check and the clearing act on one value.
    HomeAllProductAdapter target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields, so this binding no longer refers to the adapter.
    this.target = null;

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
