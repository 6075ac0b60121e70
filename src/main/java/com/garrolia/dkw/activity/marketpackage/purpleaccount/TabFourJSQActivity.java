/*
 * Runs a loan calculator screen. It reads an amount, a term and a rate from three text fields and,
 * when the action button is tapped, passes them as trimmed strings to CalculateResultActivity. The
 * boolean extra "mIsBussiness" is read once in onCreate and picks both the prefilled rate and the
 * title. Two exclusive tabs, mTvXi and mTvJin, are driven by the flags isXiSelected and
 * isJinSelected. Every tab click sets both flags, then updateTabState repaints both tabs from the
 * flags alone.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.CalculateResultActivity;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.DividerTextView;
import com.garrolia.dkw.widget.radius.RadiusTextView;

/***
 *紫色记账 计算器
 */
public class TabFourJSQActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills this field through TabFourJSQActivity_ViewBinding, as it
     * does every annotated field; each one is null until then.
     */
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(com.garrolia.core.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.yellow_examine_ability_tv_money_title)
    DividerTextView mYellowExamineAbilityTvMoneyTitle;
    @BindView(R.id.yellow_examine_ability_tv_money)
    EditText mEtMoney;
    @BindView(R.id.yellow_examine_ability_tv_limit_title)
    DividerTextView mYellowExamineAbilityTvLimitTitle;
    @BindView(R.id.yellow_examine_ability_tv_limit)
    EditText mEtLimit;
    @BindView(R.id.yellow_examine_ability_tv_rate_title)
    DividerTextView mYellowExamineAbilityTvRateTitle;
    @BindView(R.id.yellow_examine_ability_tv_rate)
    EditText mEtRate;
    @BindView(R.id.yellow_examine_ability_tv_way_title)
    DividerTextView mYellowExamineAbilityTvWayTitle;
    @BindView(R.id.yellow_examine_ability_tv_xi)
    TextView mTvXi;
    @BindView(R.id.yellow_examine_ability_tv_jin)
    TextView mTvJin;
    @BindView(R.id.yellow_examine_ability_tv_action)
    RadiusTextView mTvAction;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ly_top)
    RelativeLayout mLyTop;
    /**
     * The tab listeners always set this flag together with isJinSelected, so exactly one of the
     * two is true. The starting pair selects the Xi tab, which is what initView paints first.
     */
    private boolean isXiSelected = true;//标志位  是否选择息还
    private boolean isJinSelected = false;//标志位  是否选择等本金
    /**
     * Read once from the launching Intent; it only changes the default rate and title set in
     * updateRateAndTitle.
     */
    private boolean isBusiness = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_tabfour_jsq);
        // Must run right after setContentView and before every step below, because each of those
        // steps uses bound views.
        ButterKnife.bind(this);
        isBusiness = getIntent().getBooleanExtra("mIsBussiness", false);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        // The spacer view takes the status-bar height, so the content below it starts under the
        // status bar.
        int statusBarHeight = ClickUtil.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);
        // Prefills the rate and paints the tabs from the initial flags before any listener is
        // attached.
        initView();
        initListeners();
    }
    /**
     * Colours the status bar through StatusBarUtils; it is protected, so a subclass may replace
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
        // Each tab listener writes both flags, never just one, and then repaints. Tapping the tab
        // that is already selected only repaints the same state.
        mTvXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isXiSelected = true;
                isJinSelected = false;
                updateTabState();
            }
        });
        mTvJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isXiSelected = false;
                isJinSelected = true;
                updateTabState();
            }
        });
        // Checks the fields in the order amount, term, rate. It shows a toast and stops at the
        // first blank one. Text is trimmed first, so input made only of spaces counts as blank.
        // Nothing is parsed here, so non-numeric text is passed on as a string.
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(mEtMoney.getText().toString().trim())){
                    ToastUtils.show("贷款金额不能为空");
                    return;
                }
                if(TextUtils.isEmpty(mEtLimit.getText().toString().trim())){
                    ToastUtils.show("贷款年限不能为空");
                    return;
                }
                if(TextUtils.isEmpty(mEtRate.getText().toString().trim())){
                    ToastUtils.show("贷款利率不能为空");
                    return;
                }
                // Mode 2 is sent only when the Jin tab is selected; in every other case mode 1 is
                // sent, so the Xi tab is the fallback.
                if(isJinSelected) {
                    CalculateResultActivity.start(TabFourJSQActivity.this, 2, mEtMoney.getText().toString().trim(), mEtLimit.getText().toString().trim(), mEtRate.getText().toString().trim());
                }else{
                    CalculateResultActivity.start(TabFourJSQActivity.this, 1, mEtMoney.getText().toString().trim(), mEtLimit.getText().toString().trim(), mEtRate.getText().toString().trim());
                }
            }
        });
    }
    private void initView() {
        updateRateAndTitle();
        updateTabState();
    }

    /**
     * A business loan gets a prefilled rate of 4.9 and the title 商业贷款; otherwise the rate is 3.25
     * and the title 公积金贷款. The rate is only a default, and the user can edit it before
     * calculating.
     */
    private void updateRateAndTitle() {
        if (isBusiness) {
            mEtRate.setText("4.9");
            mTvTitle.setText("商业贷款");
        } else {
            mEtRate.setText("3.25");
            mTvTitle.setText("公积金贷款");
        }
    }

    /**
     * Repaints both tabs from the flags only. A selected tab gets white text and its _true
     * background, an unselected one black text and its _false background. Xi uses the left
     * drawables and Jin the right ones.
     */
    private void updateTabState() {
        if (isXiSelected) {
            mTvXi.setTextColor(getResources().getColor(R.color.white));
            mTvXi.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_true);
        } else {
            mTvXi.setTextColor(getResources().getColor(R.color.color_black));
            mTvXi.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_false);
        }
        if (isJinSelected) {
            mTvJin.setTextColor(getResources().getColor(R.color.white));
            mTvJin.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_true);
        } else {
            mTvJin.setTextColor(getResources().getColor(R.color.color_black));
            mTvJin.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_false);
        }
    }
}
