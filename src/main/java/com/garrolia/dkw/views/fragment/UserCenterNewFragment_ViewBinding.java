/*
 * Connects an inflated UserCenterNewFragment layout to its target. The constructor looks up each
 * view by id, stores it in the target's fields, and attaches listeners that forward clicks to
 * target.onViewClicked and list item taps to target.onItemClick. It keeps its own references to
 * every view that got a listener, so unbind can detach those listeners and null the target's
 * fields. unbind may be called once, after construction.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.views.ListViewForScrollView;

public class UserCenterNewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private UserCenterNewFragment target;

  /**
   * This field and the ones below hold only the views that received listeners, so unbind can
   * remove those listeners.
   */
  private View btnLoginView;

  private View toSysMsgView;

  private View loanListView;

  private View infoContentView;

  private View myMessageView;

  private View ivSetView;

  private View focusView;

  private View fansView;

  private View collectionView;

  private View ivMsgView;

  /**
   * Utils.findRequiredView throws when an id is absent from the layout, and the quoted description
   * names the missing field or method in that error.
   */
  @UiThread
  public UserCenterNewFragment_ViewBinding(final UserCenterNewFragment target, View view) {
    this.target = target;

    target.mLlUser = Utils.findRequiredView(view, R.id.ll_user, "field 'mLlUser'");
    // The login button is both stored as a field and wired to onViewClicked; castView verifies it
    // is a TextView.
    View view1 = Utils.findRequiredView(view, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view1, R.id.btn_login, "field 'mLogin'", TextView.class);
    btnLoginView = view1;
    // DebouncingOnClickListener passes a click to doClick only when it is not a rapid repeat, so
    // fast double taps reach onViewClicked once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMobile = Utils.findRequiredViewAsType(view, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(view, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(view, R.id.me_user_icon, "field 'mUserHeadIv'", ImageView.class);
    target.mMsgDot = Utils.findRequiredViewAsType(view, R.id.uc_msg_dot, "field 'mMsgDot'", TextView.class);
    target.mToolsRecycleView = Utils.findRequiredViewAsType(view, R.id.uc_recycle_view, "field 'mToolsRecycleView'", RecyclerView.class);
    target.mBannerContent = Utils.findRequiredViewAsType(view, R.id.banner_content, "field 'mBannerContent'", LinearLayout.class);
    target.mToolsContent = Utils.findRequiredViewAsType(view, R.id.tools_content, "field 'mToolsContent'", LinearLayout.class);
    target.mTvPostNum = Utils.findRequiredViewAsType(view, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    target.mTvFocusNum = Utils.findRequiredViewAsType(view, R.id.tv_focus_num, "field 'mTvFocusNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(view, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvStoreNum = Utils.findRequiredViewAsType(view, R.id.tv_store_num, "field 'mTvStoreNum'", TextView.class);
    target.mProductContent = Utils.findRequiredViewAsType(view, R.id.product_content, "field 'mProductContent'", LinearLayout.class);
    View view2 = Utils.findRequiredView(view, R.id.to_sys_msg, "field 'mToSysMsg' and method 'onViewClicked'");
    target.mToSysMsg = Utils.castView(view2, R.id.to_sys_msg, "field 'mToSysMsg'", RelativeLayout.class);
    toSysMsgView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mllMineBanner = Utils.findRequiredViewAsType(view, R.id.ll_mine_banner, "field 'mllMineBanner'", LinearLayout.class);
    target.mHomeActivityView = Utils.findRequiredViewAsType(view, R.id.home_mid_view, "field 'mHomeActivityView'", HomeActivityView.class);
    target.ming_img_left = Utils.findRequiredViewAsType(view, R.id.ming_img_left, "field 'ming_img_left'", ImageView.class);
    target.ming_img_right = Utils.findRequiredViewAsType(view, R.id.ming_img_right, "field 'ming_img_right'", ImageView.class);
    target.ming_tv_left = Utils.findRequiredViewAsType(view, R.id.ming_tv_left, "field 'ming_tv_left'", TextView.class);
    target.ming_tv_sub_left = Utils.findRequiredViewAsType(view, R.id.ming_tv_sub_left, "field 'ming_tv_sub_left'", TextView.class);
    target.ming_tv_right = Utils.findRequiredViewAsType(view, R.id.ming_tv_right, "field 'ming_tv_right'", TextView.class);
    target.ming_tv_sub_right = Utils.findRequiredViewAsType(view, R.id.ming_tv_sub_right, "field 'ming_tv_sub_right'", TextView.class);
    // The loan list is stored as ListViewForScrollView, and its item taps forward only the
    // position to target.onItemClick.
    View view3 = Utils.findRequiredView(view, R.id.loan_list_view, "field 'mLoanLv' and method 'onItemClick'");
    target.mLoanLv = Utils.castView(view3, R.id.loan_list_view, "field 'mLoanLv'", ListViewForScrollView.class);
    loanListView = view3;
    ((AdapterView<?>) view3).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    // This view is stored without any listener, so unbind only has to null the field.
    target.mTvMore = Utils.findRequiredView(view, R.id.tv_more, "field 'mTvMore'");
    // view4 is reused for seven views that are bound to onViewClicked only; none of them is stored
    // on the target, only in this binder's fields.
    View view4 = Utils.findRequiredView(view, R.id.info_content_ly, "method 'onViewClicked'");
    infoContentView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(view, R.id.uc_my_message_ly, "method 'onViewClicked'");
    myMessageView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(view, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(view, R.id.uc_focus_ly, "method 'onViewClicked'");
    focusView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(view, R.id.uc_fans_ly, "method 'onViewClicked'");
    fansView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(view, R.id.uc_collection, "method 'onViewClicked'");
    collectionView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(view, R.id.iv_msg, "method 'onViewClicked'");
    ivMsgView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run on a bound instance; a second call throws because target was cleared by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are released, so a repeated call fails at the check
    // above.
    this.target = null;

    // Nulling every field lets the fragment drop its view references once its view is gone.
    target.mLlUser = null;
    target.mLogin = null;
    target.mTvMobile = null;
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
    target.mllMineBanner = null;
    target.mHomeActivityView = null;
    target.ming_img_left = null;
    target.ming_img_right = null;
    target.ming_tv_left = null;
    target.ming_tv_sub_left = null;
    target.ming_tv_right = null;
    target.ming_tv_sub_right = null;
    target.mLoanLv = null;
    target.mTvMore = null;

    // Each listener holds the target, so detaching them stops the views from keeping the fragment
    // reachable; the item listener is removed the same way through the AdapterView cast.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    toSysMsgView.setOnClickListener(null);
    toSysMsgView = null;
    ((AdapterView<?>) loanListView).setOnItemClickListener(null);
    loanListView = null;
    infoContentView.setOnClickListener(null);
    infoContentView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
  }
}
