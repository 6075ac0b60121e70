/*
 * Connects BookKeepingMainActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, casts it into the matching field, and sends clicks on five
 * ids to onViewClicked. unbind reverses this: it clears the fields and the listeners and allows
 * only one call.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.garrolia.dkw.widget.CustomViewPager;
import com.garrolia.dkw.widget.HoverScrollView;

public class BookKeepingMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private BookKeepingMainActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners; iv_setting,
   * tv_calendar and tv_add_record have no field on the activity, so this class holds the only
   * reference to them.
   */
  private View viewIvBack;

  private View viewTvChart;

  private View viewIvSetting;

  private View viewTvCalendar;

  private View viewTvAddRecord;

  @UiThread
  public BookKeepingMainActivity_ViewBinding(final BookKeepingMainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the id is missing or the view has the wrong type;
    // the quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    // One lookup serves both the mIvBack field and the click binding, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, com.garrolia.core.R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, com.garrolia.core.R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener filters repeated clicks in quick succession, on top of the
    // isFastClick check in onViewClicked; all five handlers pass the clicked view on so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chart, "field 'mTvChart' and method 'onViewClicked'");
    target.mTvChart = Utils.castView(view, R.id.tv_chart, "field 'mTvChart'", TextView.class);
    viewTvChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDebitTotal = Utils.findRequiredViewAsType(source, R.id.tv_debit_total, "field 'tvDebitTotal'", TextView.class);
    target.tvDebitCount = Utils.findRequiredViewAsType(source, R.id.tv_debit_count, "field 'tvDebitCount'", TextView.class);
    target.mHoverScrollView = Utils.findRequiredViewAsType(source, R.id.hover_scroll, "field 'mHoverScrollView'", HoverScrollView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mLlOrigin = Utils.findRequiredViewAsType(source, R.id.ll_origin, "field 'mLlOrigin'", LinearLayout.class);
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
    target.mRvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mRvTitle'", RelativeLayout.class);
    // Bound as a plain View because the activity only changes its visibility, so no cast is
    // needed.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    // Bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar, "method 'onViewClicked'");
    viewTvCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_record, "method 'onViewClicked'");
    viewTvAddRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookKeepingMainActivity target = this.target;
    // A second unbind throws instead of running again, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIvBack = null;
    target.mTvChart = null;
    target.tvDebitTotal = null;
    target.tvDebitCount = null;
    target.mHoverScrollView = null;
    target.mLlTop = null;
    target.mLlOrigin = null;
    target.mLlCenter = null;
    target.mRvTitle = null;
    target.mLineView = null;

    // Clearing each listener drops the anonymous handlers that hold the activity, so the views no
    // longer refer back to it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvChart.setOnClickListener(null);
    viewTvChart = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvCalendar.setOnClickListener(null);
    viewTvCalendar = null;
    viewTvAddRecord.setOnClickListener(null);
    viewTvAddRecord = null;
  }
}
