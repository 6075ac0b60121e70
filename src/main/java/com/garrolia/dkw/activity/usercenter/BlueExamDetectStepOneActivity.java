/*
 * Collects a name, an identity number and a phone number on the first step of the credit check,
 * and lets the user either continue or open the sample report. Layout and view lookup happen
 * first, then the toolbar is styled, then the two click listeners are attached. The entered text
 * is only checked for emptiness here.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;

public class BlueExamDetectStepOneActivity extends BaseActivity {

    private EditText nameEt;
    private EditText identEt;
    private EditText phoneEt;
    private TextView nextTv;
    private TextView previewTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initToolbar();
        initListeners();
    }

    private void initViews() {
        setContentView(R.layout.activity_exam_blue_detect_one_step);

        nameEt = findViewById(R.id.detect_one_step_et_name);
        identEt = findViewById(R.id.detect_one_step_et_ident);
        phoneEt = findViewById(R.id.detect_one_step_et_phone);
        nextTv = findViewById(R.id.detect_one_step_tv_next);
        previewTv = findViewById(R.id.detect_one_step_tv_preview);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_2487ff)));
    }

    private void initToolbar() {
        setToolbarTitle("信用检测");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_2487ff);
    }

    private void initListeners() {
        // Fields are checked in screen order and only the first empty one is reported. trim makes
        // whitespace-only input count as empty: a name of two spaces shows the name prompt even if
        // the other two fields are blank too.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.show("请输入真实姓名");
                } else if (TextUtils.isEmpty(identEt.getText().toString().trim())) {
                    ToastUtils.show("请输入身份证号码");
                } else if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码");
                } else {
                    // Reached only when all three trimmed fields are non-empty.
                    startActivity(new Intent(BlueExamDetectStepOneActivity.this, BlueExamDetectStepTwoActivity.class));
                }
            }
        });

        // The sample report opens without any check on the input fields.
        previewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BlueExamDetectStepOneActivity.this, BlueExamDetectPreviewActivity.class));
            }
        });
    }

}
