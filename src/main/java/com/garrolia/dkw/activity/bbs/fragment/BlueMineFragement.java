/*
 * Shows the signed-in user's profile page with two avatars, a masked and a full phone number, the
 * version name, a feedback link and a logout button. onCreateView first looks up the views, then
 * fills text from stored account data. It then requests the personal profile from the server to
 * save the account and load the avatars, and finally wires the click listeners. Logout asks for
 * confirmation and then clears local session state and opens the login screen.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ExamFeedBackActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.HttpHelper;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.PromptDialog;
import com.garrolia.dkw.widget.radius.RadiusImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class BlueMineFragement extends CommonFragment {

    private RadiusImageView avatarView, smallAvatarView; // 头像
    private TextView topPhoneView, bottomPhoneView; // 手机号
    private TextView versionNameView; // 版本号
    private TextView opinionView; // 意见反馈
    private TextView logoutView; // 退出登录

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blue_mine, container, false);
        // Order matters: view lookup must come first because the next step writes text into those
        // views, and initListeners needs opinionView and logoutView to be found.
        findViews();
        showAccountInfo();
        initListeners();
        return rootView;
    }

    private void findViews() {
        avatarView = rootView.findViewById(R.id.blue_examine_mine_iv_avatar);
        smallAvatarView = rootView.findViewById(R.id.blue_examine_mine_iv_small_avatar);
        topPhoneView = rootView.findViewById(R.id.blue_examine_mine_tv_top_phone);
        bottomPhoneView = rootView.findViewById(R.id.blue_examine_mine_tv_bottom_phone);
        versionNameView = rootView.findViewById(R.id.blue_examine_mine_tv_version_name);
        opinionView = rootView.findViewById(R.id.blue_examine_mine_tv_opinion);
        logoutView = rootView.findViewById(R.id.blue_examine_mine_tv_logout);
    }

    private void showAccountInfo() {
        String versionName = AppUtils.getAppVersionName(); // 获取版本名
        if (!TextUtils.isEmpty(versionName)) {
            versionNameView.setText(versionName);
        }
        // Filled from the locally stored account, not from the server response that
        // loadProfile later saves; the phone text is not refreshed after that save.
        String phoneNum = UserSession2.UserAccount.phoneNum;
        if (!TextUtils.isEmpty(phoneNum)) {
            bottomPhoneView.setText(phoneNum);
            // Masks to the first three and last four characters, e.g. 13812345678 becomes "138
            // **** 5678". With fewer than four characters substring throws, the catch swallows it,
            // and the top view keeps its layout text.
            try {
                String phoneNumStart = phoneNum.substring(0, 3);
                String phoneNumEnd = phoneNum.substring(phoneNum.length() - 4);
                topPhoneView.setText(phoneNumStart + " **** " + phoneNumEnd);
            } catch (StringIndexOutOfBoundsException e) {
            }
        }
        // Starts the server request only after the local fields are shown, so the page shows
        // stored data while waiting.
        loadProfile();
    }

    private void initListeners() {
        opinionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExamFeedBackActivity.class);
                startActivity(intent);
            }
        });

        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button runs logout. The negative button has no listener, and the
                // dialog can also be cancelled by back or an outside touch, so nothing is cleared
                // in those cases.
                PromptDialog.with(v.getContext())
                        .setShowTitle(true)
                        .setTitle(getResources().getString(R.string.tip)).
                        setMessage(getResources().getString(R.string.confirm_logout)).
                        setPositiveButton(getResources().getString(R.string.is_cancel_cencern), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), null).
                        setCancelable(true).setCanceledOnTouchOutside(true).create().show();
            }
        });
    }

    private void logout() {
        // The server logout is sent with the current token, but all three callbacks are empty. The
        // local cleanup below therefore runs right after the request is issued, whatever its
        // result.
        ApiClient.logout(getContext(), UserSession.getInstance().getToken(), new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
            }

        });
        // Drops the stored APP_START_TIME entry along with the account data in the next line.
        SpUtil.remove(getContext(), "APP_START_TIME");
        UserSession2.UserAccount.logout();

        ToastUtils.show(getResources().getString(R.string.logout_success));
        HandlerHolder.create().reset();
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).logout();
        // The user agent is rebuilt only after the account and session resets above, so it is
        // computed from the logged-out state.
        HttpHelper.userAgent = AppVersionUtil.getUserAgent(getContext());
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        // Opening the login screen is the last step, after every local reset has been done.
        startActivity(new Intent(getActivity(), NewLoginActivity.class));
    }

    /**
     * Public, unlike the other helpers. It passes the session phone number as both lookup
     * arguments. Failures are ignored, so the avatars keep their layout images.
     */
    public void loadProfile() {
        ApiClient.getPersonalCommunityHome(getContext(), UserSession.getInstance().getPhoneNumber(), UserSession.getInstance().getPhoneNumber(), new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {
            }

            @Override
            public void onSuccess(Context context, LoginBean loginBean) {
                // A null bean is ignored, so no empty account is saved over the existing one.
                if (loginBean == null) {
                    return;
                }
                UserSession2.UserAccount.saveLogin(loginBean);
                // Avatars load only for a non-empty URL; both the large and small views get the
                // same image, with new_ic_exam_default_avatar passed as the default resource.
                if (!TextUtils.isEmpty(loginBean.userAvatar)) {
                    ImageLoader.loadRoundImage(loginBean.userAvatar, avatarView, R.mipmap.new_ic_exam_default_avatar);
                    ImageLoader.loadRoundImage(loginBean.userAvatar, smallAvatarView, R.mipmap.new_ic_exam_default_avatar);
                }
            }

        });
    }

}
