/*
 * First step of the phone login flow: reads a phone number, asks the server whether it is
 * registered, and forwards to NewVerifyActivityTwo with the onlyType the server returns.
 * initViews finds the views, gives the scrolling root the next button as its anchor, and
 * wires clicks to onClick. PushHelper then handles the launching intent. After a successful check
 * this screen finishes, so the verify screen replaces it.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import com.garrolia.dkw.activity.NewVerifyActivityTwo;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.widget.ContentWithSpaceEditText;
import com.garrolia.dkw.widget.ScrollRelativeLayout;
import com.garrolia.dkw.widget.LoadingDialogUtil;

@Deprecated
public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ContentWithSpaceEditText phoneEdit;
    private TextView nextView;
    private ImageView backView;
    private String phoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        initViews();
        PushHelper.getInstance().handleIntent(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    private void initViews() {
        phoneEdit = (ContentWithSpaceEditText) findViewById(R.id.et_phone);
        nextView = (TextView) findViewById(R.id.tv_next);
        backView = (ImageView) findViewById(com.garrolia.core.R.id.iv_back);
        ScrollRelativeLayout root = (ScrollRelativeLayout) findViewById(R.id.root);
        root.setAnchor(nextView);
        nextView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // This guard covers both buttons, so a fast tap on back is also ignored.
        if(ClickUtil.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_next:
                checkPhoneRegistered();
                break;
            case com.garrolia.core.R.id.iv_back:
                finish();
                break;
        }
    }

    private void checkPhoneRegistered() {
        LoadingDialogUtil.show(this, "正在加载中");
        // The custom field shows spaces between groups of digits; these are removed before the
        // number is sent and stored.
        phoneNum = phoneEdit.getTextWithoutSpace();
        ApiClient.checkPhoneRegistered(this, phoneNum, new ResponseCallback<LoginBean>() {
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(Context context, LoginBean rb) {
                // A missing result or an empty onlyType stops here with no navigation and no
                // message.
                if(rb == null || TextUtils.isEmpty(rb.onlyType)){
                    return;
                }
                Intent intent = new Intent(LoginPhoneActivity.this, NewVerifyActivityTwo.class);
                intent.putExtra("phone",phoneNum);
                // inType 0 marks the normal login path; the forgot-password link in
                // LoginInputPwdActivity sends 1 instead.
                intent.putExtra("inType", 0);
                intent.putExtra("onlyType",rb.onlyType);
                startActivity(intent);
                // Finishing here means back from the verify screen skips this one.
                LoginPhoneActivity.this.finish();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
                LoadingDialogUtil.dismiss();
            }
        });
    }

}
