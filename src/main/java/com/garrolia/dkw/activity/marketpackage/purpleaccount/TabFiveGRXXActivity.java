/*
 * Profile settings page with two rows. The nickname row opens an InputDialog and, on confirm,
 * stores the text under purple_user_name. The signature row opens TabFiveGXQMActivity, which edits
 * purple_user_sign. onCreate binds views, applies the status bar setting, sizes the top view and
 * then attaches the listeners, so binding comes before any field is used.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession2;

public class TabFiveGRXXActivity extends AppCompatActivity {

    @BindView(R.id.top_view)
    View mTopView;
    @BindView(com.garrolia.core.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ly_nc)
    RelativeLayout mLyNc;
    @BindView(R.id.ly_qm)
    RelativeLayout mLyQm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_tabfive_yhxx);
        ButterKnife.bind(this);

        //状态栏
        initStatusBar();

        mTopView.setVisibility(View.VISIBLE);
        //获取状态栏高度
        int statusBarHeight = ClickUtil.getStatusBarHeight(this);
        // The top view is given the status bar's height and the screen width from UserSession2.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the page returns to the caller; nothing is saved here.
                finish();
            }
        });

        mLyNc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The listener reads nickDialog, which the
                // anonymous class can capture because the local is never reassigned.
                InputDialog nickDialog = new InputDialog(TabFiveGRXXActivity.this, "请输入昵称");
                nickDialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Saved under the key TabFiveFragment and TabThreeActivity read the name from.
                        SpUtil.putString(TabFiveGRXXActivity.this, "purple_user_name", nickDialog.getText());
                    }
                });
                nickDialog.show();
            }
        });
        mLyQm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opened page saves the signature itself, so no result is requested from it.
                startActivity(new Intent(TabFiveGRXXActivity.this, TabFiveGXQMActivity.class));
            }
        });

    }

    /**
     * Passes 0 and null to StatusBarUtils, and is called after setContentView.
     */
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }


}
