/*
 * ButterKnife binding for MyLoanActivity. The constructor finds the tab layout, view pager and
 * right image in the source view, stores the first two in the activity's fields and sends clicks
 * on the image to onViewClicked; unbind undoes all of it.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

public class MyLoanActivity_ViewBinding implements Unbinder {
  private MyLoanActivity target;

  private View viewRightImg;

  @UiThread
  public MyLoanActivity_ViewBinding(final MyLoanActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if a view is missing or has the wrong type, and the message
    // names the field or method that needed it.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onViewClicked'");
    viewRightImg = view;
    // DebouncingOnClickListener drops clicks that follow a previous one too closely, so a double
    // tap starts the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoanActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
  }
}
