/*
 * Shows the verification-code step of the credit flow and submits the entered code, together with
 * the service password held by PhoneVerifyFragment and the current account id, through
 * ApiClient.submitDataGather. The reply's requestStatus decides the next step. "0" schedules
 * another submission one second later through the handler, so the query repeats while the loading
 * dialog stays up. The other handled values close the dialog and either finish the activity, ask
 * for a new code, show a message or move the host pager. onDestroyView cancels any pending resend
 * and releases the view bindings.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.HashMap;
import java.util.Map;

public class VerifyFragment extends CommonFragment
{

    @BindView(R.id.checkbox_phone_real_name)
    CheckBox mCheckboxPhoneRealName;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.editText_verify)
    EditText mEditTextVerify;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which nulls the
     * bound fields.
     */
    Unbinder unbinder;
    /**
     * Inflated once and reused if onCreateView runs again, so a later call rebinds the same view
     * tree.
     */
    private View rootView;

    // message 0 re-sends the verification query
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null check drops a delayed message that arrives after unbind has cleared the
            // field.
            if(msg.what==0 && mEditTextVerify != null){
                submitVerifyCode();
            }
        }
    };
    @BindView(R.id.image_top_bg)
    ImageView imgBg;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_credit_verify, null);
        }

        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();

        return rootView;
    }

    private void initData() {

    }

    private void initView()
    {
        // Keeps the banner at a 1125:438 width-to-height ratio: a screen width of 1080 gives 1080
        // * 438 / 1125f = 420.48, which the cast cuts to 420.
        final int topBgHeight = (int) (UserSession2.screenWidth * 438 / 1125f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UserSession2.screenWidth, topBgHeight);
        imgBg.setLayoutParams(params);
        mCheckboxPhoneRealName.setChecked(true);
        mBtnNext.setText("立即贷款");
        // Registers the code field with the button against a pattern of four to six digits.
        mBtnNext.addRegexCheck(mEditTextVerify, "[0-9]{4,6}");
    }

    @OnClick({R.id.left_img, R.id.btn_next})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil.isFastClick reports as fast are dropped, on top of the debouncing
        // done by the binding's listeners.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.left_img:
                getActivity().finish();
                break;
            case R.id.btn_next:
                submitVerifyCode();
                break;
        }
    }

    private void submitVerifyCode()
    {
        // The check keeps repeated polls from opening a second dialog; the one shown on the first
        // submission stays up until a reply closes it.
        if(!LoadingDialogUtil.isShowing()){
            LoadingDialogUtil.show(getActivity(), "努力查询中,请稍后哦!");
        }
        Map<String, String> params = new HashMap<>(3);
        // The service password is the one PhoneVerifyFragment keeps in memory, not read from this
        // screen. If none was entered, an empty string is sent.
        String password = PhoneVerifyFragment.servicePwd != null ? PhoneVerifyFragment.servicePwd : "";
        params.put("passWord", password);
        params.put("accountId", UserSession2.UserAccount.accountId);
        // The code is trimmed, so spaces typed around it are not sent.
        params.put("captcha", mEditTextVerify.getText().toString().trim());
        ApiClient.submitDataGather(getContext(), params, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(Context context, UserInfoBean entity) {
                // With no entity or no requestStatus, the dialog is closed and
                // no poll is scheduled.
                if(entity == null || TextUtils.isEmpty(entity.requestStatus)){
                    LoadingDialogUtil.dismiss();
                    return;
                }

                String status = entity.requestStatus;
                // A requestStatus outside "0" to "3" matches no case, leaving the dialog showing
                // with no poll scheduled.
                switch (status){
                    // For "0" the dialog stays open and submitVerifyCode runs again after 1000 ms
                    // through message 0, repeating until another status arrives or the view is
                    // destroyed.
                    case "0":
                        handler.sendEmptyMessageDelayed(0, 1000);
                        break;
                    case "1":
                        LoadingDialogUtil.dismiss();
                        if (!TextUtils.isEmpty(entity.status)) {
                            if ("0".equals(entity.status)) {
                                // finish only asks the activity to close, so the tracking and
                                // analytics calls below still run with the callback's context.
                                getActivity().finish();
                                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(context, "demo://index.example");
                                trackerEntity.areaId = "7";
                                trackerEntity.pageId = UserSession2.UserAccount.accountId;
                                trackerEntity.index = "14";
                                TrackerUtil.saveTrackerInfo(context, trackerEntity);
                                Analytics.onEvent(getContext(), "credit_verify");
                            }
                            if ("1".equals(entity.status)) {//需要验证码
                                mEditTextVerify.getText().clear();
                                ToastUtils.show("需要再次验证哦");
                            }
                        }
                        break;
                    case "2":
                        if (!TextUtils.isEmpty(entity.content)) {
                            ToastUtils.show(entity.content);
                        }
                        LoadingDialogUtil.dismiss();
                        break;
                    case "3":
                        if (!TextUtils.isEmpty(entity.content)) {
                            ToastUtils.show(entity.content);
                        }
                        // The cast requires the host activity to be a BasicInfoActivity, or it
                        // throws; index 2 is the pager item this status switches to.
                        TextViewUtil.setPagerItem((BasicInfoActivity)getActivity(), 2);
                        LoadingDialogUtil.dismiss();
                        break;
                }
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String reason) {
            }

            @Override
            public void onTip(String reason) {
                // Schedules the same one-second resend as status "0"; onStart and onFailure do
                // nothing, so a failure leaves the dialog as it is.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing message 0 before unbinding stops a queued resend from running against a
        // destroyed view.
        handler.removeMessages(0);
        unbinder.unbind();
    }
}
