/*
 * Wires FilterView's annotated fields and click handler to the views inflated into it. The
 * constructor looks up each required view by id, casts the title to TextView, routes title clicks
 * through a debouncing listener to onViewClick, and loads the background drawable from a color
 * resource. unbind clears the view fields and the click listener, and it may run only once per
 * binding.
 */
package com.garrolia.dkw.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  private View titleClickView;

  @UiThread
  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    View view;
    target.mViewDivider = Utils.findRequiredView(source, R.id.base_recycler_item_divider, "field 'mViewDivider'");
    // One lookup serves both the title field and its click handler.
    view = Utils.findRequiredView(source, R.id.cb_default, "field 'mTvTitle' and method 'onViewClick'");
    target.mTvTitle = Utils.castView(view, R.id.cb_default, "field 'mTvTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.filter_tv_message, "field 'mTvMessage'", TextView.class);
    target.mBackgroundColor = ContextCompat.getDrawable(source.getContext(), R.color.transparent_black_30);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewDivider = null;
    target.mTvTitle = null;
    target.mTvMessage = null;

    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
