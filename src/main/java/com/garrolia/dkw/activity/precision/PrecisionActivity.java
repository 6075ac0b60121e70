/*
 * Presents a loan-matching questionnaire with three four-option grids (amount, term, job) and
 * three yes/no questions, and hands the answers to PrecisionLoadingActivity when the confirm view
 * is tapped. onCreate binds the views, builds the grids and listeners in initViews, then fetches
 * the earlier answers through ApiClient and preselects them, but only when the launching intent
 * sets EXTRA_IS_ONCE_AGAIN. Grid answers are kept as a 1-based position plus the option's label
 * text. Yes/no answers are kept as "是"/"否" and turned into "1"/"0" only at submission. Back
 * navigation always goes through a confirmation dialog.
 */
package com.garrolia.dkw.activity.precision;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.precision.adapter.PrecisionMoneyAdapter;
import com.garrolia.dkw.activity.precision.adapter.PrecisionTimeAdapter;
import com.garrolia.dkw.activity.precision.adapter.PrecisionWorkAdapter;
import com.garrolia.dkw.activity.precision.bean.PrecisionBean;
import com.garrolia.dkw.activity.precision.bean.PrecisonOnceBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession2;

import java.util.ArrayList;

@Deprecated
public class PrecisionActivity extends BaseActivity {

    /**
     * Intent extra key read by restorePreviousAnswers; a true value triggers the server fetch of earlier
     * answers.
     */
    public static String EXTRA_IS_ONCE_AGAIN = "is_once_again";

    /**
     * Stays false when the extra is absent or false, so a plain launch shows an empty form.
     */
    private boolean isOnceAgain = false;

    @BindView(R.id.list_money)
    RecyclerView mMoneyLv;

    @BindView(R.id.list_time)
    RecyclerView mTimeLv;

    @BindView(R.id.list_work)
    RecyclerView mWorkLv;

    @BindView(R.id.tv_sure)
    View mTvSure;

    @BindView(R.id.tv_social_security_yes)
    TextView mSocialYes;

    @BindView(R.id.tv_social_security_no)
    TextView mSocialNo;

    @BindView(R.id.tv_fund_yes)
    TextView mFundYes;

    @BindView(R.id.tv_fund_no)
    TextView mFundNo;

    @BindView(R.id.tv_creditcard_yes)
    TextView mCreditcardYes;

    @BindView(R.id.tv_creditcard_no)
    TextView mCreditcardNo;

    @BindView(R.id.ll_get_more)
    View mGetMore;

    @BindView(R.id.ll_more)
    View mMoreView;

    /**
     * Holds "是", "否", or "" while unanswered; set by the yes/no listeners or by
     * applyOnceAgainBean.
     */
    private String socialSecurity = "";

    /**
     * Same three-state encoding as socialSecurity, for the fund question.
     */
    private String accumulationFund = "";

    /**
     * Same three-state encoding as socialSecurity, for the credit card question.
     */
    private String creditCard = "";

    /**
     * 1-based position of the chosen amount option as a string; for example the third option
     * "5000-1万元" gives "3". Empty means no choice, which blocks submission.
     */
    private String loanMoney = "";
    /**
     * Label text of the chosen amount option; it goes only to SensorsTracker, not to the next
     * screen.
     */
    private String loanMoneyContent = "";
    /**
     * 1-based position of the chosen term option; required, like loanMoney.
     */
    private String loanTerm = "";
    /**
     * Label text of the chosen term option, used only for tracking.
     */
    private String loanTermContent = "";
    /**
     * 1-based position of the chosen job option; optional, so it may still be "" at submission.
     */
    private String job = "";
    /**
     * Label text of the chosen job option, used only for tracking.
     */
    private String jobContent = "";

    /**
     * Created in initOptionGrids; it must exist before applyOnceAgainBean writes selections into
     * it.
     */
    private PrecisionMoneyAdapter moneyAdapter;
    private PrecisionTimeAdapter timeAdapter;
    private PrecisionWorkAdapter workAdapter;

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Returned by ButterKnife.bind and released in onDestroy; the null check there covers the case
     * where binding never ran.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precision);
        // Binding must come before initViews, because every listener and adapter setup there
        // dereferences the bound fields.
        unbinder = ButterKnife.bind(this);
        initViews();
        // Runs after initViews so that the adapters the server response writes into already exist.
        restorePreviousAnswers();
    }

    // When opened again, the previous answers are loaded from the server
    private void restorePreviousAnswers() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_IS_ONCE_AGAIN)) {
                isOnceAgain = intent.getBooleanExtra(EXTRA_IS_ONCE_AGAIN, false);
            }
            if (isOnceAgain) {
                fetchPreviousAnswers();
            }
        }
    }

    private void fetchPreviousAnswers() {
        // Sends the current answer fields, which are still empty on this path because nothing has
        // been selected yet, together with the fixed arguments "1", "1", "2". On failure it shows
        // the message and closes the screen.
        ApiClient.getAccuratePrecision(this, UserSession2.UserAccount.accountId, loanMoney, loanTerm, job, creditCard, socialSecurity, accumulationFund,
                "1", "1", "2", new ResponseCallback<PrecisonOnceBean>() {

                    @Override
                    public void onStart(Context context) {
                    }

                    @Override
                    public void onSuccess(Context context, PrecisonOnceBean result) {
                        applyOnceAgainBean(result);
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        ToastUtils.show(msg);
                        finish();
                    }

                });
    }

    /**
     * Restores server answers into both the fields and the UI, and leaves the optional section
     * collapsed behind mGetMore. Each grid value is 1-based and converted to an index, so it must
     * parse as an integer from 1 to 4 to match the four-item lists. Yes/no values map "1" to "是"
     * and "0" to "否"; any other value leaves that field and its buttons untouched.
     */
    private void applyOnceAgainBean(PrecisonOnceBean result) {
        mGetMore.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.loanMoney)) {
            // For example, loanMoney "2" gives index 1, which selects "2000-5000元", and the field
            // is stored back as "2".
            int i = Integer.valueOf(result.loanMoney) - 1;
            ((PrecisionBean) moneyAdapter.getItem(i)).setSelect(true);
            loanMoney = String.valueOf(i + 1);
            loanMoneyContent = ((PrecisionBean) moneyAdapter.getItem(i)).getContent();
            moneyAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(result.loanTerm)) {
            int i = Integer.valueOf(result.loanTerm) - 1;
            ((PrecisionBean) timeAdapter.getItem(i)).setSelect(true);
            loanTerm = String.valueOf(i + 1);
            loanTermContent = ((PrecisionBean) timeAdapter.getItem(i)).getContent();
            timeAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(result.job)) {
            int i = Integer.valueOf(result.job) - 1;
            ((PrecisionBean) workAdapter.getItem(i)).setSelect(true);
            job = String.valueOf(i + 1);
            jobContent = ((PrecisionBean) workAdapter.getItem(i)).getContent();
            workAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(result.accumulationFund)) {
            // The select drawable and color_ffa64c mark the chosen button, while the other gets
            // the selected drawable and color_777777. This is the same styling the click listeners
            // apply.
            if ("1".equals(result.accumulationFund)) {
                accumulationFund = "是";
                mFundYes.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mFundYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mFundNo.setTextColor(getResources().getColor(R.color.color_777777));
                mFundNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            } else if ("0".equals(result.accumulationFund)){
                accumulationFund = "否";
                mFundNo.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mFundNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mFundYes.setTextColor(getResources().getColor(R.color.color_777777));
                mFundYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        }


        // Same mapping as the fund answer, for the credit card buttons.
        if (!TextUtils.isEmpty(result.creditCard)) {
            if ("1".equals(result.creditCard)){
                creditCard = "是";
                mCreditcardYes.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mCreditcardYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mCreditcardNo.setTextColor(getResources().getColor(R.color.color_777777));
                mCreditcardNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }else if ("0".equals(result.creditCard)){
                creditCard = "否";
                mCreditcardNo.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mCreditcardNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mCreditcardYes.setTextColor(getResources().getColor(R.color.color_777777));
                mCreditcardYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        }


        // Same mapping as the fund answer, for the social security buttons.
        if (!TextUtils.isEmpty(result.socialSecurity)){
            if ("1".equals(result.socialSecurity)){
                socialSecurity = "是";
                mSocialYes.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mSocialYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mSocialNo.setTextColor(getResources().getColor(R.color.color_777777));
                mSocialNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }else if ("0".equals(result.socialSecurity)){
                socialSecurity = "否";
                mSocialNo.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mSocialNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mSocialYes.setTextColor(getResources().getColor(R.color.color_777777));
                mSocialYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        }


    }

    /**
     * The toolbar back action is routed to showExitDialog, the same as the hardware back key.
     */
    private void initViews() {
        setToolbarTitle("精准推荐");
        setLeftImage(R.mipmap.new_ic_back_black);
        setOnBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Expands the optional section by hiding this view and showing mMoreView; nothing in this
        // listener reverses it.
        mGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetMore.setVisibility(View.GONE);
                mMoreView.setVisibility(View.VISIBLE);
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });

        // Builds the three option grids and assigns the adapter fields.
        initOptionGrids();

        // Each yes/no pair is exclusive: choosing one stores its answer and restyles both buttons.
        // Tapping the same button again reapplies the same state.
        mSocialYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialSecurity = "是";
                mSocialYes.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mSocialYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mSocialNo.setTextColor(getResources().getColor(R.color.color_777777));
                mSocialNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        });

        mSocialNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialSecurity = "否";
                mSocialNo.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mSocialNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mSocialYes.setTextColor(getResources().getColor(R.color.color_777777));
                mSocialYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        });

        mFundYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accumulationFund = "是";
                mFundYes.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mFundYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mFundNo.setTextColor(getResources().getColor(R.color.color_777777));
                mFundNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        });

        mFundNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accumulationFund = "否";
                mFundNo.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mFundNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mFundYes.setTextColor(getResources().getColor(R.color.color_777777));
                mFundYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        });

        mCreditcardYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCard = "是";
                mCreditcardYes.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mCreditcardYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mCreditcardNo.setTextColor(getResources().getColor(R.color.color_777777));
                mCreditcardNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        });

        mCreditcardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCard = "否";
                mCreditcardNo.setTextColor(getResources().getColor(R.color.color_ffa64c));
                mCreditcardNo.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);
                mCreditcardYes.setTextColor(getResources().getColor(R.color.color_777777));
                mCreditcardYes.setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
            }
        });
    }

    /**
     * Overridden so the hardware back key asks for confirmation instead of closing immediately.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Amount and term are required; when either is missing, ToastUtils.showShort is called with a message and the
     * method returns without leaving the screen. Job and the yes/no answers are optional and are
     * passed on as "" when unanswered.
     */
    private void submitAnswers() {
        if (TextUtils.isEmpty(loanMoney)) {
            com.blankj.utilcode.util.ToastUtils.showShort("您还没有选择借多少钱！");
            return;
        }
        if (TextUtils.isEmpty(loanTerm)) {
            com.blankj.utilcode.util.ToastUtils.showShort("您还没有选择借多少时间！");
            return;
        }

        // "是" is sent as "1", any other answer as "0", no answer as ""
        String socialSecurityFlag = "";
        String accumulationFundFlag = "";
        String creditCardFlag = "";
        if (!TextUtils.isEmpty(socialSecurity)) {
            socialSecurityFlag = socialSecurity.equals("是") ? "1" : "0";
        }
        if (!TextUtils.isEmpty(accumulationFund)) {
            accumulationFundFlag = accumulationFund.equals("是") ? "1" : "0";
        }
        if (!TextUtils.isEmpty(creditCard)) {
            creditCardFlag = creditCard.equals("是") ? "1" : "0";
        }

        // Tracking receives the label texts and the raw "是"/"否" strings, not the numeric codes
        // sent to the next screen.
        SensorsTracker.trackStartMatchSearchClick(loanMoneyContent, loanTermContent, jobContent, socialSecurity, accumulationFund, creditCard);

        PrecisionLoadingActivity.start(this,socialSecurityFlag,accumulationFundFlag,creditCardFlag,loanMoney, loanTerm, job);
        // Finishing after the start removes this form from the back stack, so returning from the
        // loading screen does not come back here.
        finish();
    }

    /**
     * Builds three fixed four-option lists. Each adapter starts with an empty list and receives
     * its data through replaceData only at the end, after the adapter and layout manager are
     * attached.
     */
    private void initOptionGrids() {
        final ArrayList<PrecisionBean> moneyList = new ArrayList<>();
        final ArrayList<PrecisionBean> timeList = new ArrayList<>();
        final ArrayList<PrecisionBean> workList = new ArrayList<>();
        moneyList.add(new PrecisionBean("0-2000元", false));
        moneyList.add(new PrecisionBean("2000-5000元", false));
        moneyList.add(new PrecisionBean("5000-1万元", false));
        moneyList.add(new PrecisionBean("1万元以上", false));
        timeList.add(new PrecisionBean("0-7天", false));
        timeList.add(new PrecisionBean("7-14天", false));
        timeList.add(new PrecisionBean("14-30天", false));
        timeList.add(new PrecisionBean("30天以上", false));
        workList.add(new PrecisionBean("工薪族", false));
        workList.add(new PrecisionBean("企业主", false));
        workList.add(new PrecisionBean("学生党", false));
        workList.add(new PrecisionBean("自由职业者", false));

        moneyAdapter = new PrecisionMoneyAdapter(new ArrayList<PrecisionBean>());
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-select: every option is cleared, then the tapped one is marked. Tapping
                // position 0 ("0-2000元") stores loanMoney "1".
                for (PrecisionBean precisionBean : moneyList) {
                    precisionBean.setSelect(false);
                }
                moneyList.get(position).setSelect(true);
                loanMoney = String.valueOf(position + 1);
                loanMoneyContent = moneyList.get(position).getContent();
                moneyAdapter.notifyDataSetChanged();
            }
        });

        timeAdapter = new PrecisionTimeAdapter(new ArrayList<PrecisionBean>());
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-select rule for the term grid; position 3 ("30天以上") gives loanTerm
                // "4".
                for (PrecisionBean precisionBean : timeList) {
                    precisionBean.setSelect(false);
                }
                timeList.get(position).setSelect(true);
                loanTerm = String.valueOf(position + 1);
                loanTermContent = timeList.get(position).getContent();
                timeAdapter.notifyDataSetChanged();
            }
        });

        workAdapter = new PrecisionWorkAdapter(new ArrayList<PrecisionBean>());
        workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-select rule for the job grid, storing job as position + 1.
                for (PrecisionBean precisionBean : workList) {
                    precisionBean.setSelect(false);
                }
                workList.get(position).setSelect(true);
                job = String.valueOf(position + 1);
                jobContent = workList.get(position).getContent();
                workAdapter.notifyDataSetChanged();
            }
        });

        mMoneyLv.setAdapter(moneyAdapter);
        mTimeLv.setAdapter(timeAdapter);
        mWorkLv.setAdapter(workAdapter);

        // Two columns, so each four-option list lays out as two rows.
        mMoneyLv.setLayoutManager(new GridLayoutManager(this, 2));
        mTimeLv.setLayoutManager(new GridLayoutManager(this, 2));
        mWorkLv.setLayoutManager(new GridLayoutManager(this, 2));

        moneyAdapter.replaceData(moneyList);
        timeAdapter.replaceData(timeList);
        workAdapter.replaceData(workList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after destruction; a second unbind would throw.
        if (null != unbinder)
            unbinder.unbind();
    }

    /**
     * A new dialog is built on every call. "btn_think" dismisses it and tracks false, while
     * "btn_close" tracks true, dismisses it and finishes the activity. Cancelling by the back key
     * or an outside tap closes only the dialog and records nothing.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.redpackage);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_precision_out, null);
        view.findViewById(R.id.btn_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsTracker.trackStartMatchRecommendClick(false);
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsTracker.trackStartMatchRecommendClick(true);
                dialog.dismiss();
                finish();
            }
        });
        // The view was inflated with a null parent, so it gets explicit full-size layout params
        // before becoming the dialog's content.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
