/*
 * Connects the title, view count and tag fields of a ClassifyTopAdapter.ViewHolder to child views
 * of an inflated row, and clears them again on unbind. The constructor finds each view by id and
 * casts it, and unbind nulls the same fields once through the stored target.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.core.R;

public class ClassifyTopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyTopAdapter.ViewHolder target;

  @UiThread
  public ClassifyTopAdapter$ViewHolder_ViewBinding(ClassifyTopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Here the core module's R is imported, so the title id is unqualified, while the view count
    // and tag ids are named through the app's R.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSee = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.tv_see, "field 'mSee'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, com.garrolia.dkw.R.id.tv_tag, "field 'mTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTopAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSee = null;
    target.mTag = null;
  }
}
