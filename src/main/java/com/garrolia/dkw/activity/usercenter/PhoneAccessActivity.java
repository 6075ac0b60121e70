/*
 * Shows a phone-access form whose views are injected by ButterKnife, with a hint line that
 * highlights part of its text and offers to call a number fixed in code. Clicks on the bound views
 * all go through onViewClicked. The call link opens a confirmation dialog built by callPhone, and
 * its Dial button either asks for the CALL_PHONE permission or starts the call straight away.
 */
package com.garrolia.dkw.activity.usercenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.garrolia.dkw.R;
import com.garrolia.dkw.widget.PromptDialog;

@Deprecated
public class PhoneAccessActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind in onCreate fills them from the layout.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.tv_terms_service)
    TextView mTvTermsService;
    @BindView(R.id.tv_call)
    TextView mTvCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_access);
        // Must run after setContentView, because binding looks the views up in the inflated layout
        // and fails if a required one is absent.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initView() {
        setToolbarTitle(getResources().getString(R.string.phone_access));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        // Highlight the phone number inside the hint text
        SpannableString phoneStr = new SpannableString(getResources().getString(R.string.forget_pwd_call_phone));
        // Colours characters 10 through 18 of the resource string, since end index 19 is
        // exclusive; the string must be at least 19 characters long or setSpan throws
        // IndexOutOfBoundsException.
        phoneStr.setSpan(new ForegroundColorSpan(Color.parseColor("#356BFE")), 10, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCall.setText(phoneStr);
    }

    private void initData() {

    }

    @OnClick({R.id.btn_next, R.id.tv_terms_service, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                break;
            // The call link passes the number written here to the dial dialog.
            case R.id.tv_call:
                final String phone = "13000000000";
                callPhone(phone);
                break;
        }
    }

    private void callPhone(final String phone) {
        PromptDialog.with(this)
                .setShowTitle(true)
                .setTitle(getResources().getString(R.string.operator_phone))
                .setMessage(getResources().getString(R.string.phone_move))
                .setPositiveButton(getResources().getString(R.string.dial), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CALL_PHONE is a runtime permission: when it is missing, this tap only
                        // asks for it under request code 8908 and no call is placed, so the user
                        // must press Dial again after granting it.
                        if (ActivityCompat.checkSelfPermission(PhoneAccessActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PhoneAccessActivity.this, new String[]
                                            {Manifest.permission.CALL_PHONE},
                                    8908);
                        } else {
                            // ACTION_CALL dials at once without the system dialer's confirmation,
                            // which is why the permission check above must pass first; the number
                            // is turned into a tel: URI.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }

                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }
}
