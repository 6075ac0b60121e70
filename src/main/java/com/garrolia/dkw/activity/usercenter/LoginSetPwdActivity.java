/*
 * Sets a new password after phone verification, in one of two modes chosen by inType from the
 * intent. onCreate copies the verify code, phone number and mode from the extras, then wires the
 * visibility toggle, next and back buttons. On next, the trimmed password must pass
 * PasswordValidator. Mode 0 calls registerWithPassword, which sends a full parameter map with device
 * and channel data; any other mode calls resetPassword, which resets the password with the
 * fixed value "2". Both paths store the returned login in UserSession2 and finish.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.PasswordEncoder;
import com.app.commonlibrary.utils.PasswordValidator;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LoginSetPwdActivity extends BaseActivity implements View.OnClickListener {
    //inType 0 注册设置密码 1 登录过程忘记密码设置
    private int inType;
    /**
     * verifyCode and phoneNum stay null when their extras are absent and are then sent as null.
     */
    private String verifyCode;
    private String phoneNum;
    private ImageView backView;
    private EditText pwdEdit;
    private TextView nextView;
    private TextView visibleToggle;
    private boolean pwdVisible = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_pwd);
        Intent intent = getIntent();
        if(intent.hasExtra("verify")){
            verifyCode = intent.getStringExtra("verify");
        }
        if(intent.hasExtra("phoneNum")){
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if(intent.hasExtra("inType")){
            // inType stays 0 when the extra is absent, so a missing extra selects registerWithPassword.
            inType = intent.getIntExtra("inType", 0);
        }
        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    private void initViews() {
        visibleToggle = (TextView) findViewById(R.id.tv_visible);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        nextView = (TextView) findViewById(R.id.tv_next);
        backView = (ImageView) findViewById(com.garrolia.core.R.id.iv_back);
        visibleToggle.setOnClickListener(this);
        nextView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.garrolia.core.R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                if(ClickUtil.isFastClick()){
                    return;
                }
                String password = pwdEdit.getText().toString().trim();
                // A rejected password just returns here; this code shows no message of its own.
                if(!PasswordValidator.isValid(this, password, true)){
                    return;
                }
                // Only 0 is tested, so any other value, for example 2, also goes to
                // resetPassword.
                if(inType == 0){
                    registerWithPassword();
                }else{
                    resetPassword();
                }
                break;
            case R.id.tv_visible:
                if(ClickUtil.isFastClick()){
                    return;
                }
                togglePwdVisible();
                break;
        }
    }

    private void registerWithPassword() {
        Map<String, String> mParam = new HashMap<>();
        mParam.put("verifyCode", verifyCode);
        mParam.put("phoneNum", phoneNum);
        // The password is read and trimmed again instead of reusing the validated value; with the
        // same trim it is the same text.
        String passWord = pwdEdit.getText().toString().trim();
        mParam.put("password", PasswordEncoder.encode(passWord));
        // source "3" and an empty inviteCode are fixed for every request on this path.
        mParam.put("source","3");
        mParam.put("phoneType", CommonUtils.getDeviceModel());
        mParam.put("deviceId",CommonUtils.getDeviceId(this));
        mParam.put("channel",CommonUtils.getChannel(this));
        mParam.put("inviteCode","");
        ApiClient.resetPasswordSettings(this, mParam, new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, LoginBean rb) {
                // The saved login leaves the user signed in; HandlerHolder is reset before the
                // screen closes.
                UserSession2.UserAccount.saveLogin(rb);
                ToastUtils.show("登录成功");
                HandlerHolder.create().reset();
                finish();
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }

    public void resetPassword() {
        // Unlike mode 0, this path shows a loading dialog and reports failures with a toast.
        LoadingDialogUtil.show(this, "正在加载中");
        String password = pwdEdit.getText().toString().trim();
        // The verify code is passed as its own argument here, together with the fixed value "2".
        ApiClient.resetPassword(this, phoneNum, PasswordEncoder.encode(password), verifyCode, "2", new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, LoginBean rb) {
                // The reset also returns a login, which is saved so the user ends up signed in;
                // HandlerHolder is not reset on this path.
                UserSession2.UserAccount.saveLogin(rb);
                ToastUtils.show("修改成功");
                finish();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void togglePwdVisible() {
        // Same toggle as in LoginInputPwdActivity: true shows plain text and false masks the
        // password again.
        pwdVisible = !pwdVisible;
        if (pwdVisible) {
            visibleToggle.setText(getResources().getString(R.string.login_visible));
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            visibleToggle.setText(getResources().getString(R.string.login_invisible));
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
