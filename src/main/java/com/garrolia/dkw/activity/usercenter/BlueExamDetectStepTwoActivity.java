/*
 * Second step of the credit check. After the layout and toolbar are set up, one button opens the
 * sample report and the other shows AddWechatDialog.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.dialog.AddWechatDialog;

public class BlueExamDetectStepTwoActivity extends BaseActivity {

    private TextView previewTv;
    private TextView actionTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookup must come before initListeners, which attaches listeners to previewTv
        // and actionTv.
        initViews();
        initToolbar();
        initListeners();
    }

    private void initViews() {
        setContentView(R.layout.activity_exam_blue_detect_two_step);

        previewTv = findViewById(R.id.detect_two_step_tv_preview);
        actionTv = findViewById(R.id.detect_two_step_tv_action);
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
        previewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BlueExamDetectStepTwoActivity.this, BlueExamDetectPreviewActivity.class));
            }
        });

        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog instance is created on every tap and shown through the support
                // fragment manager, so it follows this activity's fragment lifecycle.
                new AddWechatDialog().showDialog(getSupportFragmentManager());
            }
        });
    }
}
