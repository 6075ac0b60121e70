/*
 * Phone-entry login screen. onCreate builds a fullscreen layout, opens the keyboard, loads a
 * banner and wires the input, action and close views, in that order because the later steps use
 * the views bound first. Tapping the action button asks the server whether the number is
 * registered, stores the returned onlyType, maps it to an SMS code type and requests an SMS. On
 * success it opens NewVerifyActivityTwo with the phone and onlyType. A loading dialog spans both
 * requests and is closed on failure, on SMS success or in onResume.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.SoftInputUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.ZpPhoneEditText;
import com.tencent.open.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login Page Activity
 */
public class NewLoginActivity extends BaseActivity {
    /**
     * Starts as "1" and is overwritten by the server's onlyType before the verify screen opens;
     * the same value is forwarded there.
     */
    private String onlyType = "1";

    private ZpPhoneEditText phoneEditText;
    private TextView actionButton;
    private ImageView closeButton;
    private ImageView bannerImage;

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: it calls setContentView and binds the views that the next two steps use.
        initViews();

        showKeyboardAndBanner();

        initListeners();

    }

    private void initViews() {
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_login);
        phoneEditText = findViewById(R.id.new_login_et_phone);
        bannerImage = findViewById(R.id.new_login_iv_image);
        closeButton = findViewById(R.id.new_login_iv_close);
        actionButton = findViewById(R.id.new_login_tv_action);
        Map<String,String>packageMap=new HashMap<String,String>();
        packageMap.put("hbg","com.duofan.hbg");
        packageMap.put("mymz","com.lingxuan.mymz");
        packageMap.put("mdcr","com.aiyoumi.mdcr");
        String packageName = CommonUtils.getPackageName(NewLoginActivity.this);
        // Only the map's values are checked. When the session is initialized and the running
        // package is one of them, the banner is hidden, but INVISIBLE keeps its layout space.
        if(UserSession2.isInitialized&&packageMap.containsValue(packageName)){
            bannerImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showKeyboardAndBanner() {
        SoftInputUtil.showKeyboard(phoneEditText, this);
        loadBanner();
    }

    private void loadBanner() {
        ApiClient.getHomeBanners(Global.getContext(), System.currentTimeMillis()+"", "7", new DefaultHttpCallback<List<Slide>>() {
            @Override
            public void onSuccess(Context context, List<Slide> response) {
                // An empty or null banner list returns early, leaving both the banner image and
                // the close button as the layout defined them.
                if (response==null||response.size()<=0){
                    return;
                }

                Slide slide = response.get(0);
                ImageLoader.loadImageWithPlaceholder(slide.image, bannerImage, 0);
                // The first slide's state decides the close button: state 1 shows it, and any
                // other value hides it.
                if (slide.state==1){
                    closeButton.setVisibility(View.VISIBLE);
                }else {
                    closeButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initListeners() {
        phoneEditText.setInputFinishCallback(new ZpPhoneEditText.InputFinishListener() {
            @Override
            public void onInputFinished(boolean isValid) {
                // The action button is enabled only while the phone field reports a valid number.
                actionButton.setEnabled(isValid);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored. Otherwise the loading dialog opens and stays
                // until a request fails, the SMS is sent, or onResume runs.
                if(ClickUtil.isFastClick()){
                    return;
                }
                LoadingDialogUtil.show(NewLoginActivity.this, "正在加载中");
                requestLoginType(phoneEditText.getPhoneText());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before starting MainActivity takes this screen off the back stack.
                finish();
                SensorsTracker.trackLoginRegCloseClick();
                startActivity(new Intent(NewLoginActivity.this, MainActivityChris.class));
            }
        });
    }

    private void requestLoginType(final String phoneNum) {
        ApiClient.checkPhoneRegistered(NewLoginActivity.this, phoneNum, new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, LoginBean bean) {
                // Only a response with a non-empty onlyType continues to the SMS request; anything
                // else ends the flow here.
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

    private void sendVerifyCode(String onlyType, final String phoneNum) {
        String codeType = "";
        // Maps onlyType to the SMS code type: "1" sends "8", "0" sends "2", and any other value
        // sends an empty string.
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }
        ApiClient.sendSmsCode(this, phoneNum, codeType, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, JSONObject jsonObject) {
                LoadingDialogUtil.dismiss();
                // Passes the field rather than the parameter; both hold the value stored in
                // requestLoginType just before.
                NewVerifyActivityTwo.start(phoneNum, NewLoginActivity.this.onlyType, NewLoginActivity.this);
            }

            @Override
            public void onFailure(Context context, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the verify screen closes any loading dialog still shown.
        LoadingDialogUtil.dismiss();
    }
}
