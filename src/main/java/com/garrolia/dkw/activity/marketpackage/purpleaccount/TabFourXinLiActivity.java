/*
 * Shows a screen whose only behaviour is a back button that finishes the activity. onCreate binds
 * the views, sizes the spacer to the status-bar height, then runs initView and initListeners.
 * initView calls initData and then initExtra, whose bodies are empty.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.UserSession2;

public class TabFourXinLiActivity extends AppCompatActivity {
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(com.garrolia.core.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ly_top)
    RelativeLayout mLyTop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_tabfour_xinlin);
        ButterKnife.bind(this);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        // Same spacer setup as the calculator screen: the top view gets the status-bar height so
        // that the content starts below the status bar.
        int statusBarHeight = ClickUtil.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);
        initView();
        initListeners();
    }
    /**
     * Colours the status bar through StatusBarUtils; it is protected, so a subclass may override
     * it.
     */
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }
    private void initListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
    private void initView() {
        initData();
        initExtra();
    }

    private void initData() {

    }
    private void initExtra() {

    }
}
