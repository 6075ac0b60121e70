/*
 * Code-entry screen that sends an SMS code, then logs in or registers the phone number. The send
 * button asks the server for the number's onlyType, stores it in codeType, requests an SMS and
 * starts a 60-second countdown. The next button checks the code with checkVerifyCode, then calls
 * loginAccount when codeType is "1" or registerAccount when it is "0". Both success paths record
 * analytics, save the session, refresh the shared user agent and open a main activity. The
 * codeType field links the send and submit steps, and two text watchers keep the submit button in
 * sync.
 */
package com.garrolia.dkw.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.example.market.green.MainActivityGreenMT;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.HandlerHolder;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.HttpHelper;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.GdtActionHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.open.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVerifyActivityTwo extends BaseActivity{
    /**
     * Holds the server's onlyType ("1" or "0"), not the SMS code type; it is mapped to "8" or "2"
     * whenever a request needs it. It starts as the onlyType extra the login screen passes, else "1".
     */
    private String onlyType = "1";
    private TextView sendCodeButton;
    private TextView nextButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Created in initViews with 60000 ms total and 1000 ms ticks; cancelled and cleared in
     * onDestroy.
     */
    private SendCodeTimer countDownTimer;//time count
    /**
     * Set only when an SMS is sent successfully, and used for the masked number in the toast.
     */
    private String phoneNumber = "";//手机号码
    /**
     * Both flags must be true for the submit button to be enabled; the text watchers update them.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;

    private ImageView bannerImage;

    /**
     * Extras are added only when non-empty, so a null or empty argument leaves that key absent
     * from the intent.
     */
    public static void start(String phoneNumber, String onlyType, Context context) {
        Intent intent = new Intent(context, NewVerifyActivityTwo.class);
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phone", phoneNumber);
        }
        if (!TextUtils.isEmpty(onlyType)){
            intent.putExtra("onlyType", onlyType);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initListeners, which attaches listeners to the views this call binds;
        // in the other order those fields would still be null.
        initViews();
        initListeners();
        if (getIntent().hasExtra("phone")) phoneEdit.setText(getIntent().getStringExtra("phone"));
        if (getIntent().hasExtra("onlyType")) onlyType = getIntent().getStringExtra("onlyType");
        Map<String,String>packageMap=new HashMap<String,String>();
        packageMap.put("hbg","com.duofan.hbg");
        packageMap.put("dkw","com.garrolia.dkw");
        CommonUtils.getPackageName(NewVerifyActivityTwo.this);
        // When the session is initialized, the button reads "log in now" and no banner is
        // requested; otherwise the banner is loaded.
        if(UserSession2.isInitialized){
            nextButton.setText("立即登录");
        }else {
            loadBanner();
        }
    }
    private void loadBanner(){
        ApiClient.getHomeBanners(Global.getContext(), System.currentTimeMillis()+"", "7", new DefaultHttpCallback<List<Slide>>() {
            @Override
            public void onSuccess(Context context, List<Slide> response) {
                // An empty list leaves the banner image unchanged; only the first slide's image is
                // used.
                if (response==null||response.size()<=0){
                    return;
                }
                Slide slide = response.get(0);
                ImageLoader.loadImageWithPlaceholder(slide.image, bannerImage, 0);
            }
        });
    }

    private void initListeners(){
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid number returns before the fast-click check and before any request is
                // made.
                if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    com.blankj.utilcode.util.ToastUtils.showShort("请输入正确的手机号！");
                    return;
                }
                if(ClickUtil.isFastClick()){
                    return;
                }
                // The dialog opened here is closed in sendVerifyCode's onStart, in either
                // failure callback, or when requestLoginType gets no onlyType.
                LoadingDialogUtil.show(NewVerifyActivityTwo.this, "正在加载中");
                requestLoginType(phoneEdit.getText().toString());
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                if (!CommonUtils.isPhoneNumber(phone)) {
                    com.blankj.utilcode.util.ToastUtils.showShort("请输入正确的手机号！");
                    return;
                }
                String code = codeEdit.getText().toString();
                // Only emptiness is checked here; the code itself is judged by the server in
                // verifyAndLogin.
                if (TextUtils.isEmpty(code)) {
                    com.blankj.utilcode.util.ToastUtils.showShort("验证码不能为空！");
                    return;
                }
                LoadingDialogUtil.show(NewVerifyActivityTwo.this, "正在加载中");
                verifyAndLogin(NewVerifyActivityTwo.this,phone, code);
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Valid means exactly 11 characters: "1380013800" (10) is false and "13800138000"
                // (11) is true. Each change re-evaluates the submit button.
                phoneValid = !TextUtils.isEmpty(s.toString()) && s.toString().length() == 11;
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Any non-empty code counts as valid.
                codeValid = !TextUtils.isEmpty(s.toString());
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void updateNextButton(){
        // Enabled and disabled states also swap the background drawable, so the look and the
        // clickable state change together.
        if (phoneValid && codeValid) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.shape_raduis_login_btn_select);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.shape_raduis_login_btn_selected);
        }
    }

    private void requestLoginType(final String phoneNum) {
        ApiClient.checkPhoneRegistered(NewVerifyActivityTwo.this, phoneNum, new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, LoginBean bean) {
                // The raw onlyType is stored in the field so that verifyAndLogin and
                // loginByCodeType later pick the matching path; a missing onlyType stops the flow
                // here.
                if (bean != null && !TextUtils.isEmpty(bean.onlyType)) {
                    onlyType = bean.onlyType;
                    sendVerifyCode(onlyType, phoneNum);
                } else {
                    LoadingDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void initViews(){
        // Window features must be requested before setContentView. The views are then bound, and
        // the countdown timer is created but not started.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_verify_two);
        phoneEdit = findViewById(R.id.new_login_et_phone);
        bannerImage = findViewById(R.id.img_banner);
        codeEdit = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        nextButton = findViewById(R.id.btn);
        nextButton.getPaint().setFakeBoldText(true);
        countDownTimer = new SendCodeTimer(60000, 1000);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }

    private void sendVerifyCode(String onlyType, final String phoneNum) {
        // It maps "1" to "8", "0" to "2", and any other value to an empty string.
        String codeType = "";
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }

        ApiClient.sendSmsCode(this, phoneNum, codeType, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
                // onStart closes the dialog and starts the 60-second countdown as the request
                // begins, so the send button is locked even if the send later fails.
                LoadingDialogUtil.dismiss();
                countDownTimer.start();
            }

            @Override
            public void onSuccess(Context context, JSONObject jsonObject) {
                phoneNumber = phoneNum;
                // Shows only the last four digits: for "13800138000" the toast ends in "+86
                // *******8000".
                ToastUtils.show("短信验证码已发送至 +86 *******" + phoneNumber.substring(phoneNumber.length() - 4));
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(Context context, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Records the submit click, maps the stored onlyType to the SMS code type the same way
     * sendVerifyCode does, and sends the phone, code type and code for checking. On success it
     * continues into loginByCodeType with the outer activity context, not the callback's.
     */
    private void verifyAndLogin(final Context context,final String phoneNum, final String code) {
        SensorsTracker.trackLoginRegClick(phoneNum, CommonUtils.getChannel(context));

        String codeType = "";
        if (TextUtils.equals("1", this.onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", this.onlyType)) {
            codeType = "2";
        }

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phoneNum", phoneNum);
        mapParams.put("codeType", codeType);
        mapParams.put("verifyCode", code);

        ApiClient.checkVerifyCode(context, mapParams, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context responseContext, JSONObject jsonObject) {
                loginByCodeType(context,phoneNum, code);
            }

            @Override
            public void onFailure(Context context, String msg) {
                // A rejected code is tracked as a failed sign-up and closes the dialog.
                SensorsTracker.trackSignUpClick(false, msg, "");
                ToastUtils.show(msg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void loginByCodeType(Context context,String phoneNum, String code) {
        // "1" logs in with loginAccount and "0" registers with registerAccount using the code; any
        // other value does nothing further.
        if (TextUtils.equals("1", this.onlyType)) {
            loginByCode(context,phoneNum);
        } else if (TextUtils.equals("0", this.onlyType)) {
            registerByCode(context,phoneNum, code);
        }
    }

    private void loginByCode(Context context,String phoneNum) {
        // The second argument is empty; the device model, device id and push client id are sent
        // along with the phone number.
        ApiClient.loginAccount(context, phoneNum, "", CommonUtils.getDeviceModel(), AppVersionUtil.getDeviceId(context),PushHelper.getInstance().getClientId() ,new ResponseCallback<LoginBean>() {

            @Override
            public void onStart(Context context) {
                // The dialog is closed as the request starts; the later dismiss calls repeat this.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, LoginBean bean) {
                if (bean != null) {
                    // The analytics user is identified by accountId, and token is copied from
                    // loginToken before the bean is saved.
                    SensorsDataAPI.sharedInstance(AppApplication.getInstance()).login(bean.accountId);
                    bean.token = bean.loginToken;
                    try {

                        JSONObject properties = new JSONObject();
                        properties.put("gj_user_id", bean.accountId);

                        // accountId is registered as a super property, then the user profile is
                        // set from the bean. A JSONException in either block is printed and
                        // skipped, so login continues.
                        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).registerSuperProperties(properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("registSource", bean.appChannelName);
                        properties.put("gj_user_id", bean.accountId);
                        properties.put("nick", bean.nickName);
                        properties.put("phoneNumber", bean.phoneNum);
                        properties.put("registDate", bean.createTime);
                        SensorsDataAPI.sharedInstance().profileSet(properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SensorsTracker.trackSignUpClick(true, "", bean.accountId);
                }
                UserSession2.UserAccount.saveLogin(bean);
                ToastUtils.show("登录成功");
                HandlerHolder.create().reset();
                EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
                EventBus.getDefault().post(new EventMessage("LoginDialog", 1));
                LoadingDialogUtil.dismiss();

                // The static user agent is recomputed after the session is saved and before
                // navigating away.
                HttpHelper.userAgent = AppVersionUtil.getUserAgent(context);
                openMainScreen();
            }

            @Override
            public void onFailure(Context context, String msg) {
                SensorsTracker.trackSignUpClick(false, msg, "");
                ToastUtils.show(msg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void registerByCode(Context context,String phoneNum, String code) {
        // Registers rather than logs in. It passes the phone, an empty argument, the verification
        // code, the literal "3", the device model, device id and channel.
        ApiClient.registerAccount(context, phoneNum, "", code, "3", CommonUtils.getDeviceModel(), AppVersionUtil.getDeviceId(context), CommonUtils.getChannel(context),new ResponseCallback<LoginBean>() {

            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, LoginBean bean) {
                if (bean != null) {
                    SensorsDataAPI.sharedInstance(AppApplication.getInstance()).login(bean.accountId);
                    // Same analytics and token handling as in loginByCode.
                    bean.token = bean.loginToken;
                    try {

                        JSONObject properties = new JSONObject();
                        properties.put("gj_user_id", bean.accountId);

                        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).registerSuperProperties(properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("registSource", bean.appChannelName);
                        properties.put("gj_user_id", bean.accountId);
                        properties.put("nick", bean.nickName);
                        properties.put("phoneNumber", bean.phoneNum);
                        properties.put("registDate", bean.createTime);
                        SensorsDataAPI.sharedInstance().profileSet(properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SensorsTracker.trackSignUpClick(true, "", bean.accountId);
                }
                UserSession2.UserAccount.saveLogin(bean);
                ToastUtils.show("登录成功");
                HandlerHolder.create().reset();
                EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
                EventBus.getDefault().post(new EventMessage("LoginDialog", 1));

                LoadingDialogUtil.dismiss();

                HttpHelper.userAgent = AppVersionUtil.getUserAgent(context);

                // Without READ_PHONE_STATE, the permission is requested with code 303 and
                // activation is reported from onRequestPermissionsResult if it is granted; with
                // the permission, activation is reported at once. Navigation follows in either
                // case without waiting for the user's answer.
                if (ContextCompat.checkSelfPermission(NewVerifyActivityTwo.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewVerifyActivityTwo.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                            303);
                } else {
                    GdtActionHelper.logRegister(NewVerifyActivityTwo.this.getApplicationContext());
                }
                openMainScreen();
            }

            @Override
            public void onFailure(Context context, String msg) {
                SensorsTracker.trackSignUpClick(false, msg, "");
                ToastUtils.show(msg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Picks the next screen: MainActivityGreenMT when the session is initialized and the running
     * package is one of the map's values, MainActivity otherwise. This activity is not finished
     * here.
     */
    public void openMainScreen() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        Map<String,String> packageMap=new HashMap<String,String>();
        packageMap.put("hbg","com.duofan.hbg");
        packageMap.put("dkw","com.garrolia.dkw");

        String packageName = CommonUtils.getPackageName(NewVerifyActivityTwo.this);
        if(UserSession2.isInitialized && packageMap.containsValue(packageName)) {
            startActivity(new Intent(NewVerifyActivityTwo.this, MainActivityGreenMT.class));
        }else{
            startActivity(new Intent(NewVerifyActivityTwo.this, MainActivityChris.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a single granted result for request 303 triggers the activation report; a denial
        // reports nothing.
        if (requestCode == 303 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GdtActionHelper.logRegister(NewVerifyActivityTwo.this.getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks from updating the destroyed
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Locks the send button and shows whole seconds left on each tick, then restores its text,
     * colour and clickability when time runs out.
     */
    private class SendCodeTimer extends CountDownTimer {
        //verification code timer
        public SendCodeTimer(long totalTime, long intervalTime) {
            super(totalTime, intervalTime);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            sendCodeButton.setClickable(false);
            // Integer division drops the fraction: with 59400 ms left, the button shows "59秒".
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_ffa64c));
            sendCodeButton.setClickable(true);
        }
    }
}
