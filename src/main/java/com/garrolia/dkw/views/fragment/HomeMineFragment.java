/*
 * Builds the user's personal page: login state, display name, avatar, three loan counters, the app
 * version, an update hint, and a menu of entries that open other screens. The lifecycle drives the
 * data: onCreateView inflates once and calls initViews, onResume fetches the profile and the
 * counters from the server and redraws login state, and an EventBus message of type 1 redraws it
 * as well. Login state lives in the static UserAccount fields, which refreshLoginState, onResume
 * and logout write and the click handler reads. Unbinding nulls the view fields, so the profile
 * and counter callbacks check for null before touching views.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.update.UpdateManager;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.FavoriteActivity;
import com.garrolia.dkw.activity.bbs.MyInformationActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.usercenter.MessageNewActivity;
import com.garrolia.dkw.activity.usercenter.MyLoanActivity;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.PromptDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeMineFragment extends CommonFragment {

    @BindView(R.id.me_phone)
    TextView mPhone;
    @BindView(R.id.btn_login)
    TextView mLogin;
    @BindView(R.id.me_btn_logout)
    TextView mLogout;
    @BindView(R.id.me_update_tips)
    TextView mVersionTip;
    @BindView(R.id.me_version)
    TextView mVersion;
    @BindView(R.id.me_user_icon)
    CircleImageView mIcon;
    @BindView(R.id.tv_loan)
    TextView mTvLoan;
    @BindView(R.id.tv_browse)
    TextView mTvBrowse;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    /**
     * Replaced on every onCreateView and released in onDestroyView; unbinding nulls the bound view
     * fields, and the null checks in the network callbacks rely on that.
     */
    Unbinder unbinder;
    /**
     * nickName and headIcon are filled by a successful loadUserInfo and passed on to
     * MyInformationActivity; both stay null until the first profile response arrives.
     */
    private String nickName;
    private String headIcon;
    /**
     * Holds the last counters response from loadLoanCounts and is handed as the bean extra to
     * MyLoanActivity; it is null if no response has arrived yet.
     */
    private LikeBean loanBean;
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so the layout is inflated and
        // initViews runs only once per fragment instance. Later onCreateView calls reuse
        // the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            initViews();
        }
        // Binding runs on every call, even when the tree is reused, so fields nulled by the
        // previous onDestroyView point at views again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are delivered only while a
        // view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. Only type 1 is handled: it re-reads
     * the token into the login UI and the display name. Null messages and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (message == null) {
            return;
        }
        switch (message.type) {
            case 1:
                refreshLoginState();
                setPhoneText(mPhone);
                break;
        }
    }

    /**
     * Sets all counters to zero before any server data arrives. It shows the update hint only when
     * the stored flag is 1, and the default of 0 hides it. It then fills in the name, the version
     * and the login state.
     */
    public void initViews() {
        ButterKnife.bind(this, rootView);
        mTvLoan.setText("0");
        mTvApply.setText("0");
        mTvBrowse.setText("0");
        String isNeedUpdateTips = SpUtil.getString(getContext(), "isNeedUpdateTips", "0");
        if (!TextUtils.isEmpty(isNeedUpdateTips)) {
            if (TextUtils.equals("1", isNeedUpdateTips)) {
                mVersionTip.setVisibility(View.VISIBLE);
            } else {
                mVersionTip.setVisibility(View.GONE);
            }
        }

        setPhoneText(mPhone);
        TextViewUtil.setTextOrHide(mVersion, CommonUtils.getAppVersion());
        refreshLoginState();
    }

    /**
     * Prefers the nickname. Without one, it shows a fixed prefix plus the last four phone digits,
     * so 13812345678 gives the prefix followed by 5678. With no nickname and a phone shorter than
     * four characters, the view is left as it was.
     */
    private void setPhoneText(TextView mPhone) {
        if (TextUtils.isEmpty(UserAccount.nickName)) {
            if (!TextUtils.isEmpty(UserAccount.phoneNum) && UserAccount.phoneNum.length() >= 4) {
                TextViewUtil.setTextOrHide(mPhone, "小喵_" + UserAccount.phoneNum.substring(UserAccount.phoneNum.length() - 4, UserAccount.phoneNum.length()));
            }
        } else {
            TextViewUtil.setTextOrHide(mPhone, UserAccount.nickName);
        }
    }

    /**
     * One handler serves all twelve clickable ids, and the switch picks the action by view id.
     */
    @OnClick({R.id.me_message, R.id.layout, R.id.layout_loan, R.id.layout_browse, R.id.layout_apply, R.id.me_community,
            R.id.me_favorite, R.id.me_help, R.id.me_about, R.id.me_update, R.id.btn_login, R.id.me_btn_logout})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil reports as too fast are dropped before any tracking or navigation.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.me_message: //消息
                EventTracker.trackMessageClick(getContext());
                startActivity(new Intent(getActivity(), MessageNewActivity.class));
                break;
            case R.id.layout: //用户信息
                // UserAccount.isLoggedIn is set by refreshLoginState and onResume, based on
                // whether a token exists.
                if (UserAccount.isLoggedIn) {
                    Intent intent = new Intent(getActivity(), MyInformationActivity.class);
                    intent.putExtra("nickname", nickName);
                    intent.putExtra("headIcon", headIcon);
                    startActivity(intent);
                } else {
                    TextViewUtil.startLoginActivity(getContext());
                }
                break;
            case R.id.me_community: //社区
                EventTracker.trackCommunityClick(getContext());
                TextViewUtil.startActivityIfLoggedIn(getActivity(), OtherUserActivity.class);
                break;
            case R.id.me_favorite: //我的收藏
                EventTracker.trackCommunityClick(getContext());
                TextViewUtil.startActivityIfLoggedIn(getActivity(), FavoriteActivity.class);
                break;
            case R.id.me_help: //使用帮助
                EventTracker.trackHelpClick(getContext());
                CommonUtils.openUrl(getContext(), ServerConfig.helpCenterUrl);
                break;
            case R.id.me_about: //关于
                EventTracker.trackAboutClick(getContext());
                CommonUtils.openUrl(getContext(), ServerConfig.aboutUsUrl);
                break;
            case R.id.me_update: //检查更新
                EventTracker.trackUpdateClick(getContext());
                // The update check is posted to the main looper, so it runs after this click
                // dispatch returns rather than inside it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdate();
                    }
                });
                break;
            case R.id.btn_login: //登录
                DialogUtils.startLogin(getActivity(), null);
                break;
            case R.id.me_btn_logout: //退出登录
                showLogoutDialog();
                break;
            // The three counter rows open the same screen and differ only in the index extra: 0
            // for loan, 1 for browse, 2 for apply. Each passes the cached loanBean, and when
            // logged out each starts the login flow instead.
            case R.id.layout_loan:
                EventTracker.trackEvent(getContext(), "center_yidaikuan_clicknum");
                if (UserAccount.isLoggedIn) {
                    Intent loanIntent = new Intent(getActivity(), MyLoanActivity.class);
                    loanIntent.putExtra("index", 0);
                    loanIntent.putExtra("bean", loanBean);
                    startActivity(loanIntent);
                } else {
                    DialogUtils.startLogin(getActivity(), null);
                }
                break;
            case R.id.layout_browse:
                EventTracker.trackEvent(getContext(), "center_weiliulan_clicknum");
                if (UserAccount.isLoggedIn) {
                    Intent browseIntent = new Intent(getActivity(), MyLoanActivity.class);
                    browseIntent.putExtra("index", 1);
                    browseIntent.putExtra("bean", loanBean);
                    startActivity(browseIntent);
                } else {
                    DialogUtils.startLogin(getActivity(), null);
                }
                break;
            case R.id.layout_apply:
                EventTracker.trackEvent(getContext(), "center_buxiangshenqing_clicknum");
                if (UserAccount.isLoggedIn) {
                    Intent applyIntent = new Intent(getActivity(), MyLoanActivity.class);
                    applyIntent.putExtra("index", 2);
                    applyIntent.putExtra("bean", loanBean);
                    startActivity(applyIntent);
                } else {
                    DialogUtils.startLogin(getActivity(), null);
                }
                break;

        }
    }

    /**
     * Requests the profile, passing the session phone number as both user arguments. On success
     * the name and avatar are cached and the account is saved. Then, only if views are still
     * bound, a non-empty avatar is loaded and the name view shows the nickname, falling back to
     * the phone number. Failures are ignored.
     */
    public void loadUserInfo() {
        ApiClient.getPersonalCommunityHome(getContext(), UserSession.getInstance().getPhoneNumber(), UserSession.getInstance()
                .getPhoneNumber(), new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, LoginBean loginBean) {
                if (loginBean != null) {
                    nickName = loginBean.nickName;
                    headIcon = loginBean.userAvatar;
                    // Saving happens before the view check, so the account is updated even after
                    // the view is gone.
                    UserAccount.saveLogin(loginBean);
                    if (mPhone == null || mIcon == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(loginBean.userAvatar)) {
                        ImageLoader.displayImage(loginBean.userAvatar, mIcon, R.drawable.me_user_icon);
                    }
                    if (!TextUtils.isEmpty(loginBean.nickName)) {
                        mPhone.setText(loginBean.nickName);
                    } else {
                        mPhone.setText(loginBean.phoneNum);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String error) {
            }
        });
    }

    // 查询贷款统计数量
    private void loadLoanCounts() {
        // Query type 1 for the current account id; the single response carries all three counters.
        Map<String, String> params = new HashMap<>();
        params.put("queryType", "1");
        params.put("accountId", UserAccount.accountId);
        ApiClient.getMyLoanProductsAlt(getActivity(), params, new ResponseCallback<LikeBean>() {
            @Override
            public void onSuccess(Context context, LikeBean data) {
                if (data != null) {
                    loanBean = data;
                    // mTvLoan is nulled together with mTvApply and mTvBrowse on unbind, so
                    // checking it alone guards all three. loanBean has already been cached by this
                    // point.
                    if (mTvLoan == null) {
                        return;
                    }
                    // Empty counts show as 0. The apply view takes nPassCount and the browse view
                    // takes nShowCount.
                    mTvLoan.setText(!TextUtils.isEmpty(data.loanCount) ? data.loanCount : "0");
                    mTvApply.setText(!TextUtils.isEmpty(data.nPassCount) ? data.nPassCount : "0");
                    mTvBrowse.setText(!TextUtils.isEmpty(data.nShowCount) ? data.nShowCount : "0");
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure all three counters reset to 0 rather than keeping older values.
                if (mTvLoan == null) {
                    return;
                }
                mTvLoan.setText("0");
                mTvApply.setText("0");
                mTvBrowse.setText("0");
            }

            @Override
            public void onStart(Context context) {
            }
        });
    }

    //退出登录
    private void showLogoutDialog() {
        // Asks for confirmation before logging out. Only the positive button calls logout; cancel,
        // back or a touch outside just closes the dialog.
        PromptDialog.with(getContext()).setShowTitle(true)
                .setTitle(getActivity().getResources().getString(R.string.tip))
                .setMessage(getActivity().getResources().getString(R.string.confirm_logout))
                .setPositiveButton(getActivity().getResources().getString(R.string.is_cancel_cencern), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        logout();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true).create().show();
    }

    private void logout() {
        // The request's callbacks are empty, so the local session below is cleared at once,
        // whatever the server answers.
        ApiClient.logout(getActivity(), UserSession.getInstance().getToken(), new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String message) {
            }

            @Override
            public void onSuccess(Context context, JSONObject jsonObject) {
            }
        });
        // Clears the stored start time and the account, zeroes the counters, switches the UI to
        // logged out through refreshLoginState, and finally calls HandlerHolder's onLogout.
        SpUtil.remove(getActivity(), "APP_START_TIME");
        UserAccount.logout();
        ToastUtils.show(getActivity().getResources().getString(R.string.logout_success));
        mTvLoan.setText("0");
        mTvApply.setText("0");
        mTvBrowse.setText("0");
        refreshLoginState();
        HandlerHolder.getInstance().onLogout();
    }

    /**
     * A non-empty token is the only test for being logged in, and the result is written back to
     * the shared UserAccount.isLoggedIn. The logged-out branch also resets the avatar to the
     * default image.
     */
    private void refreshLoginState() {
        if (!TextUtils.isEmpty(UserAccount.token)) {
            UserAccount.isLoggedIn = true;
            mLogin.setVisibility(View.GONE);
            mLogout.setVisibility(View.VISIBLE);
            mPhone.setVisibility(View.VISIBLE);
            setPhoneText(mPhone);
        } else {
            UserAccount.isLoggedIn = false;
            mIcon.setImageResource(R.drawable.me_user_icon);
            mLogin.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
        }
    }

    private void checkUpdate() {
        // Asks the server for version info with the argument 1; on failure the server's message is
        // shown as a toast.
        ApiClient.checkAppVersion(getContext(), "1", new ResponseCallback<UpdateEntity>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, UpdateEntity updateEntity) {
                if (updateEntity != null) {
                    String versionName = CommonUtils.getAppVersionName(HomeMineFragment.this.getContext());
                    int versionCode = CommonUtils.getVersionCode(HomeMineFragment.this.getContext());
                    int newVersionCode = Integer.parseInt(updateEntity.code);
                    // Treated as up to date if any of these holds: no local version name, the same
                    // version name, a local code at or above the server's (e.g. 12 vs 12), or an
                    // empty download URL. The stored tip flag is reset so initViews hides
                    // the tip next time.
                    if (TextUtils.isEmpty(versionName) || TextUtils.equals(versionName, updateEntity.versionNumber)
                            || versionCode >= newVersionCode || TextUtils.isEmpty(updateEntity.downloadUrl)) {
                        SpUtil.putString(getActivity(), "isNeedUpdateTips", "0");
                        mVersionTip.setVisibility(View.GONE);
                        ToastUtils.show("当前已是最新版本");
                    } else {
                        // Only a forcedUpdate of 1 makes the dialog forced; any other value,
                        // including null, gives an optional update.
                        boolean isForceUpdate = TextUtils.equals(updateEntity.forcedUpdate, "1");
                        // The dialog receives the server's change text, numeric code, version
                        // name, download URL and md5; the last argument is null.
                        UpdateManager.getInstance().showUpdateDialog(getContext(), isForceUpdate, updateEntity.changeDesc, newVersionCode, updateEntity.versionNumber, updateEntity.downloadUrl, updateEntity.md5, null);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a token the flag is forced to false before the branch below, so a stale true
        // cannot trigger a counter request.
        if (!TextUtils.isEmpty(UserAccount.token)) {
        } else {
            UserAccount.isLoggedIn = false;
        }
        if (UserAccount.isLoggedIn) {
            loadLoanCounts();
        } else {
            mTvLoan.setText("0");
            mTvApply.setText("0");
            mTvBrowse.setText("0");
        }

        // The profile is requested on every resume, logged in or not, and login state is redrawn
        // after the counters decision.
        loadUserInfo();
        refreshLoginState();
        EventTracker.trackMinePageShow(getContext());
        // Page start here pairs with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("HomeMineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeMineFragment");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        // Unbinding nulls the bound fields once the view is gone; the next onCreateView binds the
        // kept rootView again.
        unbinder.unbind();
    }
}
