/*
 * Assigns RecommendProductActivity's three bound fields from views found by id in the given
 * source, each required and type-checked, and clears them again on unbind. unbind works only once;
 * a second call throws IllegalStateException because target is already null.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendProductActivity_ViewBinding implements Unbinder {
  private RecommendProductActivity target;

  @UiThread
  public RecommendProductActivity_ViewBinding(RecommendProductActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error raised for a missing or wrongly typed view.
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRefresh = null;
    target.mTip = null;
    target.mListView = null;
  }
}
