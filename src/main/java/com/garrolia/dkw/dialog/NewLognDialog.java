/*
 * Bottom-sheet login flow in two steps. A tap on the verify button reads and checks the phone
 * number, then asks ApiClient.checkPhoneRegistered for the account's onlyType. It then requests an
 * SMS code whose type depends on onlyType, and on success switches the sheet to the captcha step.
 * In the message of that step, a clickable link restores the phone step and resets the countdown.
 * phone and onlyType carry state across steps: phone is set on each verify tap and later shown in
 * the message.
 */
package com.garrolia.dkw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.widget.CaptchaInputView;
import com.garrolia.dkw.widget.ClearAbleEditText;
import com.garrolia.dkw.widget.CountDownTextView;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import org.json.JSONObject;

/**
 * 新的登陆弹窗
 */
public class NewLognDialog extends BottomSheetDialog {

    @BindView(R.id.login_tv_dialog_title)
    TextView mTvTitle;
    @BindView(R.id.login_tv_dialog_message)
    TextView mTvMessage;
    @BindView(R.id.login_et_dialog_phone)
    ClearAbleEditText mEtPhone;
    @BindView(R.id.login_tv_dialog_verificationCodeInput)
    CaptchaInputView mCaptchaInputView;
    @BindView(R.id.login_v_dialog_phone_line)
    View mVLine;
    @BindView(R.id.login_tv_dialog_verify)
    CountDownTextView mCountDownTextView;

    /**
     * Taken from the check response and used to pick the SMS type.
     */
    private String onlyType;
    /**
     * Set on every verify tap; showCaptchaStep reads it to build the message.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.login_tv_dialog_verify})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_dialog_verify:
                // Trimmed so surrounding spaces do not fail the phone-number check.
                phone = mEtPhone.getText().toString().trim();
                // An invalid number shows a toast and stops before any network call.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    break;
                }
                sendVerifyCode(getContext(), phone);
                break;

        }
    }

    private void sendVerifyCode(Context context, String phone) {
        // Shows a loading indicator; the callbacks below dismiss it.
        LoadingDialogUtil.show(context, "正在加载中");
        ApiClient.checkPhoneRegistered(context, phone, new ResponseCallback<LoginBean>() {
            @Override
            public void onSuccess(Context callbackContext, LoginBean bean) {
                // If the response is null or has an empty onlyType, no SMS is requested and the
                // sheet stays on the phone step.
                if (bean != null && !TextUtils.isEmpty(bean.onlyType)) {
                    onlyType = bean.onlyType;
                    // Uses the context passed to sendVerifyCode, not the callback's.
                    requestSmsCode(context, phone, onlyType);
                }
            }

            @Override
            public void onStart(Context callbackContext) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(Context callbackContext, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void requestSmsCode(Context context, String phone, String onlyType) {
        // onlyType "1" sends SMS type "8", "0" sends "2", and any other value sends an empty type.
        ApiClient.sendSmsCode(context, phone, TextUtils.equals("1", onlyType) ? "8" :
                (TextUtils.equals("0", onlyType) ? "2" : ""),
                new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(Context context, JSONObject response) {
                        //输入短信验证码
                        showCaptchaStep();
                    }

                    @Override
                    public void onStart(Context context) {
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        LoadingDialogUtil.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void showCaptchaStep() {
        LoadingDialogUtil.dismiss();
        // The phone field and its divider are hidden and the code input takes their place.
        mEtPhone.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
        mCaptchaInputView.setVisibility(View.VISIBLE);
        // The countdown starts only after the server has accepted the send request.
        mCountDownTextView.startCountDownGray();
        requestFocusOn(mCaptchaInputView);
        mTvTitle.setText(R.string.new_login_dialog_inout_verify);
        // The click span, underline and color apply to the last appended text, the edit link.
        // appendSpace(20) separates it from the number.
        mTvMessage.setText(new SpanUtils().append("已将验证码发至手机号: ").append(phone).appendSpace(20).append("修改>").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clearing both inputs means the restored phone step starts empty.
                mCaptchaInputView.setText("");
                mCaptchaInputView.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.VISIBLE);
                mVLine.setVisibility(View.VISIBLE);
                mEtPhone.setText("");
                mTvTitle.setText(R.string.new_login_dialog_phone_title);
                mTvMessage.setText(R.string.new_login_dialog_message);
                // Re-enables the verify button at once, even if a countdown was running.
                resetCountDown();
            }
        }).setUnderline().setForegroundColor(getContext().getResources().getColor(R.color.color_588afc)).create());
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void requestFocusOn(View view) {
        view.requestFocus();
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
    }

    private void resetCountDown() {
        // Sets the counter to 0, restores the label and re-enables the button with white text so a
        // new code can be requested.
        mCountDownTextView.setCount(0);
        mCountDownTextView.setText("获取验证码");
        mCountDownTextView.setEnabled(true);
        mCountDownTextView.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Protected, so only classes in this package or subclasses can create the dialog.
     */
    protected NewLognDialog(Context context) {
        super(context);
    }
}
