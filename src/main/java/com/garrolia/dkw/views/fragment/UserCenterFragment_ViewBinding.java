/*
 * Binds UserCenterFragment's views with Butter Knife and removes those bindings again. Fourteen
 * fields are filled with required, type-checked lookups. Eight views get debouncing click
 * listeners that all forward to the fragment's single onViewClicked with the tapped view. The
 * clickable views are kept in this class so that unbind can null the fragment fields and then
 * detach each listener.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Holds the eight clickable views for unbind; six of them have no matching field on the
   * fragment.
   */
  private View loginView;

  private View sysMsgView;

  private View infoContentView;

  private View myMessageView;

  private View focusView;

  private View fansView;

  private View collectionView;

  private View msgView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener drops repeat taps that come in before the previous one is handled.
    // onViewClicked receives the tapped view, so it has to tell the eight sources apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups throw if the id is absent or the view is not of the given class, so the
    // layout must contain every one of these.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.me_user_icon, "field 'mUserHeadIv'", ImageView.class);
    target.mMsgDot = Utils.findRequiredViewAsType(source, R.id.uc_msg_dot, "field 'mMsgDot'", TextView.class);
    target.mToolsRecycleView = Utils.findRequiredViewAsType(source, R.id.uc_recycle_view, "field 'mToolsRecycleView'", RecyclerView.class);
    target.mBannerContent = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'mBannerContent'", LinearLayout.class);
    target.mToolsContent = Utils.findRequiredViewAsType(source, R.id.tools_content, "field 'mToolsContent'", LinearLayout.class);
    target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    target.mTvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'mTvFocusNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'mTvStoreNum'", TextView.class);
    target.mProductContent = Utils.findRequiredViewAsType(source, R.id.product_content, "field 'mProductContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_sys_msg, "field 'mToSysMsg' and method 'onViewClicked'");
    target.mToSysMsg = Utils.castView(view, R.id.to_sys_msg, "field 'mToSysMsg'", RelativeLayout.class);
    sysMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeActivityView = Utils.findRequiredViewAsType(source, R.id.qd_home_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
    // From here on, views only get a click listener; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.info_content_ly, "method 'onViewClicked'");
    infoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_my_message_ly, "method 'onViewClicked'");
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_focus_ly, "method 'onViewClicked'");
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_fans_ly, "method 'onViewClicked'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    msgView = view;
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
    UserCenterFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references into the old view tree.
    target.mLogin = null;
    target.mUserNameTv = null;
    target.mUserHeadIv = null;
    target.mMsgDot = null;
    target.mToolsRecycleView = null;
    target.mBannerContent = null;
    target.mToolsContent = null;
    target.mTvPostNum = null;
    target.mTvFocusNum = null;
    target.mTvFansNum = null;
    target.mTvStoreNum = null;
    target.mProductContent = null;
    target.mToSysMsg = null;
    target.mHomeActivityView = null;

    // Listeners are detached because each anonymous listener captures target, and each view would
    // otherwise keep the fragment reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    sysMsgView.setOnClickListener(null);
    sysMsgView = null;
    infoContentView.setOnClickListener(null);
    infoContentView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
