/*
 * Second step of a password login: takes the phone number from the intent, reads a password and
 * logs in. initViews routes four views to the single onClick, which either closes the
 * screen, opens NewVerifyActivityTwo in forgot-password mode (inType 1), toggles password
 * visibility, or calls login. On success the login result is saved in UserSession2, an
 * EventMessage is posted on the event bus, the shared HTTP user agent is rebuilt, and the screen
 * closes.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import com.garrolia.dkw.activity.NewVerifyActivityTwo;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.PasswordEncoder;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.HttpHelper;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class LoginInputPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "phoneNum" extra and null if the caller left it out; passed unchanged to both
     * the verify screen and the login request.
     */
    private String phoneNum;
    private ImageView backView;
    private EditText pwdEdit;
    private TextView nextView;
    private TextView visibleToggle;
    private TextView forgetPwdView;
    /**
     * Starts false to match the masked field; each toggle flips it and swaps the transformation
     * method to match.
     */
    private boolean pwdVisible = false;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd_setting);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        initViews();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    private void initViews() {
        visibleToggle = (TextView) findViewById(R.id.tv_visible);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        nextView = (TextView) findViewById(R.id.tv_next);
        // The back button id comes from the com.garrolia.core resources rather than this module's R.
        backView = (ImageView) findViewById(com.garrolia.core.R.id.iv_back);
        forgetPwdView.setOnClickListener(this);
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
            case R.id.tv_forget_pwd:
                // Fast repeated taps are ignored so that one click can't start two screens or two
                // login requests.
                if(ClickUtil.isFastClick()){
                    return;
                }
                Intent intent = new Intent(this, NewVerifyActivityTwo.class);
                intent.putExtra("phone",phoneNum);
                intent.putExtra("inType",1);
                startActivity(intent);
                // The screen finishes right after starting the verify screen, so going back from
                // there does not return here.
                finish();
                break;
            case R.id.tv_next:
                if(ClickUtil.isFastClick()){
                    return;
                }
                login();
                break;
            case R.id.tv_visible:
                if(ClickUtil.isFastClick()){
                    return;
                }
                togglePwdVisible();
                break;
        }
    }

    private void togglePwdVisible() {
        // Example: the first tap sets true and shows the password in plain text; the second tap
        // sets false and masks it again.
        pwdVisible = !pwdVisible;
        if (pwdVisible) {
            visibleToggle.setText(getResources().getString(R.string.login_visible));
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            visibleToggle.setText(getResources().getString(R.string.login_invisible));
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void login() {
        password = pwdEdit.getText().toString().trim();
        // A blank or all-space entry stops here, before any dialog or request; no other rule is
        // applied to the password.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(com.garrolia.dkw.R.string.pwd_null));
            return;
        }
        LoadingDialogUtil.show(this, "正在加载中");
        // The password is encoded with PasswordEncoder before sending; the device type, app
        // version name and push client id go with it.
        ApiClient.loginAccount(this, phoneNum, PasswordEncoder.encode(password), CommonUtils.getDeviceModel(), AppVersionUtil.getVersionName(this),
                PushHelper.getInstance().getClientId(), new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, LoginBean rb) {
                // The session is saved first, so the reset, the event and the rebuilt user agent
                // that follow all come after the login is stored.
                UserSession2.UserAccount.saveLogin(rb);
                ToastUtils.show(getResources().getString(R.string.login_success));
                HandlerHolder.create().reset();
                EventBus.getDefault().post(new EventMessage("LoginActivity",1));
                HttpHelper.userAgent = AppVersionUtil.getUserAgent(context);
                finish();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
                // On failure the server's message is shown and the screen stays open for another
                // try.
                LoadingDialogUtil.dismiss();
            }
        });
    }
}
