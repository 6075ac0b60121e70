/*
 * Shows a user's profile in four cards (basic, education, profession, property) and a completion
 * progress ring. onCreate sets up the toolbar and card effects through initToolbarAndCards and shows
 * the loading page. loadUserInfo then requests the profile from ApiClient, and onResume repeats
 * that request. A non-null response is kept in userInfo and drawn by showUserInfo, while
 * error details switch to the no-network or failed page, whose refresh button retries. Clicks on
 * edit buttons or empty placeholders open an edit activity with userInfo as an extra, and
 * tv_goSelect opens a web page through openIdentityOrMatchUrl.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.RoundProgressBar;
import com.umeng.socialize.utils.Log;

@Deprecated
public class PersonalInformationActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call
     * and after the generated binding's unbind.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.tv_profess)
    TextView mTvProfess;
    @BindView(R.id.tv_marriage)
    TextView mTvMarriage;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_educational)
    TextView mTvEducational;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_work_date)
    TextView mTvWorkDate;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_address)
    TextView mTvCompanyAddress;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_income_shape)
    TextView mTvIncomeShape;
    @BindView(R.id.tv_social_security)
    TextView mTvSocialSecurity;
    @BindView(R.id.tv_reserved_funds)
    TextView mTvReservedFunds;
    @BindView(R.id.tv_credit_card)
    TextView mTvCreditCard;
    @BindView(R.id.tv_house_property)
    TextView mTvHouseProperty;
    @BindView(R.id.tv_car_property)
    TextView mTvCarProperty;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar mBarRoundProgressBar;

    /**
     * Each section has a filled card and a matching _no placeholder, and showUserInfo makes
     * exactly one of each pair visible. Of the cards, only the placeholders are click targets.
     */
    @BindView(R.id.basic_info)
    LinearLayout basic_info;
    @BindView(R.id.base_info_no)
    LinearLayout base_info_no;
    @BindView(R.id.education_info)
    LinearLayout education_info;
    @BindView(R.id.education_info_no)
    LinearLayout education_info_no;
    @BindView(R.id.profession_info)
    LinearLayout profession_info;
    @BindView(R.id.profession_info_no)
    LinearLayout profession_info_no;
    @BindView(R.id.property_info)
    LinearLayout property_info;
    @BindView(R.id.property_info_no)
    LinearLayout property_info_no;
    /**
     * This row is hidden only while the completion percent is exactly "0".
     */
    @BindView(R.id.line_goto_chose)
    LinearLayout line_goto_chose;

    /**
     * Holds the last non-null profile from the server and stays null until the first successful
     * response. Until then, clicks pass a null extra and openIdentityOrMatchUrl takes the identityUrl
     * branch.
     */
    private UserInformationEntity userInfo;

    /**
     * Passed unchanged to every show*Page call; nothing in this class ever changes it.
     */
    private int marginLevel = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must follow setContentView so that every required id exists in the inflated
        // layout; the binding throws otherwise.
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        // Uses the bound card views, so it has to come after ButterKnife.bind.
        initToolbarAndCards();
        // The loading page is shown before the request starts, so onStart of that request has a
        // page to hide.
        showLoadingPage(R.id.loading_lin, marginLevel);
        loadUserInfo();

    }

    @Override
    protected void initStatusBar() {
        // Uses the same color as the toolbar background set in initToolbarAndCards.
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Sets the toolbar title, title color and background, then runs applyShadowEffect on all eight
     * card layouts. It touches no request or page state.
     */
    private void initToolbarAndCards() {
        setToolbarTitle(getResources().getString(R.string.person_data));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        applyShadowEffect(basic_info);
        applyShadowEffect(base_info_no);
        applyShadowEffect(education_info);
        applyShadowEffect(education_info_no);
        applyShadowEffect(profession_info);
        applyShadowEffect(profession_info_no);
        applyShadowEffect(property_info);
        applyShadowEffect(property_info_no);
    }

    /**
     * The editor link and the empty placeholder of a section lead to the same edit activity, so an
     * empty section can be filled from either one.
     */
    @OnClick({R.id.tv_basic_editor,
            R.id.tv_education_editor, R.id.tv_work_editor, R.id.tv_income_editor, R.id.tv_goSelect
            , R.id.base_info_no, R.id.education_info_no, R.id.profession_info_no, R.id.property_info_no})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // The extra is attached before the switch, so every destination receives the current
        // userInfo, which may still be null.
        intent.putExtra("userInformationEntity", userInfo);
        switch (view.getId()) {
            case R.id.tv_basic_editor:
            case R.id.base_info_no:
                intent.setClass(PersonalInformationActivity.this, BasicInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_education_editor:
            case R.id.education_info_no:
                intent.setClass(PersonalInformationActivity.this, EducationInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_work_editor:
            case R.id.profession_info_no:
                intent.setClass(PersonalInformationActivity.this, ProfessionInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_income_editor:
            case R.id.property_info_no:
                intent.setClass(PersonalInformationActivity.this, PropertyInfoActivity.class);
                startActivity(intent);
                break;
            // tv_goSelect starts no activity; the intent built above is dropped and
            // openIdentityOrMatchUrl runs instead.
            case R.id.tv_goSelect:
                openIdentityOrMatchUrl();
                break;
        }
    }

    /**
     * Shared by the failed page and the no-network page. A tap on refresh_btn shows the loading
     * page again and repeats the request; clicks from other ids are ignored.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refresh_btn:
                    showLoadingPage(R.id.loading_lin, marginLevel);
                    loadUserInfo();
                    break;
            }
        }
    };

    /**
     * Opens a web page rather than an activity. Without a token it starts login with a null
     * callback, so nothing follows here once login finishes. With a token, it opens identityUrl
     * when no profile or no accountLabel is loaded, and loanMatchUrl otherwise.
     */
    private void openIdentityOrMatchUrl() {
        String jumpUrl = ServerConfig.identityUrl;
        String url = ServerConfig.loanMatchUrl;
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            DialogUtils.startLogin(PersonalInformationActivity.this, null);
        } else {
            if (userInfo == null || TextUtils.isEmpty(userInfo.accountLabel)) {
                // The accountId query is appended only when the configured URL does not already
                // contain it; if it does, the tap opens nothing. For example, identityUrl U
                // becomes U + "?accountId=" + the session phone number.
                if (!jumpUrl.contains("?accountId=")) {
                    CommonUtils.openUrl(PersonalInformationActivity.this, jumpUrl + "?accountId=" + UserSession.getInstance().getPhoneNumber());
                }
            } else {
                if (!url.contains("?accountId=")) {
                    // For example, loanMatchUrl L becomes L + "?detailType=2&accountId=" + phone.
                    // The local url is rebuilt from ServerConfig on every call, so the query is
                    // never appended twice.
                    url = url + "?detailType=2" + "&accountId=" + UserSession.getInstance().getPhoneNumber();
                    CommonUtils.openUrl(PersonalInformationActivity.this, url);
                    Log.d("qwer", url);
                }
            }
        }
    }

    /**
     * Requests the profile for the session phone number. The callbacks below decide whether the
     * cards are redrawn or an error page is shown in R.id.loading_lin.
     */
    private void loadUserInfo() {
        ApiClient.getUserInfo(PersonalInformationActivity.this, UserSession.getInstance().getPhoneNumber(), new ResponseCallback<UserInformationEntity>() {
            @Override
            public void onSuccess(Context context, UserInformationEntity object) {
                // A null body is ignored, so userInfo and the cards keep their previous state.
                if (object != null) {
                    userInfo = object;
                    showUserInfo();
                }
            }

            @Override
            public void onFailure(Context context, String message) {
            }

            @Override
            public void onStart(Context context) {
                // hideLoadingPage runs when the request starts, not when it completes.
                hideLoadingPage();
            }

            @Override
            public void onDetail(String code, String message) {
                super.onDetail(code, message);
                // "10002" with no network shows the offline page, anything else the failure page
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(PersonalInformationActivity.this)) {
                    showNoNetworkPage(R.id.loading_lin, refreshClickListener, marginLevel);
                } else {
                    showFailedPage(R.id.loading_lin, refreshClickListener, marginLevel);
                }
            }
        });
    }

    /**
     * Draws userInfo into the cards without a null check, so call it only after userInfo is set.
     * Each section shows its filled card when at least one of its fields is non-empty, and its
     * placeholder otherwise. An empty text field clears its view, except in the property card
     * below the income row, where an empty value skips setText and keeps the earlier text.
     */
    private void showUserInfo() {
        if (!TextUtils.isEmpty(userInfo.percent)) {
            // For example, percent "45" sets the ring to 45. The string must parse as an int.
            mBarRoundProgressBar.setProgress(Integer.valueOf(userInfo.percent));
        }
        // Only the literal "0" hides the row; a null or empty percent still shows it.
        if (TextUtils.equals(userInfo.percent, "0")) {
            line_goto_chose.setVisibility(View.GONE);
        } else {
            line_goto_chose.setVisibility(View.VISIBLE);
        }
        // The basic card counts name, id code, label, marriage and email, and one non-empty field
        // among them is enough to show it.
        if (TextUtils.isEmpty(userInfo.accountName) && TextUtils.isEmpty(userInfo.idCode)
                && TextUtils.isEmpty(userInfo.accountLabel) && TextUtils.isEmpty(userInfo.ifMarriage)
                && TextUtils.isEmpty(userInfo.email)) {
            basic_info.setVisibility(View.GONE);
            base_info_no.setVisibility(View.VISIBLE);
        } else {
            basic_info.setVisibility(View.VISIBLE);
            base_info_no.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.accountName)) {
                mTvName.setText(userInfo.accountName);
            } else {
                mTvName.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.idCode)) {
                mTvIdCard.setText(userInfo.idCode);
            } else {
                mTvIdCard.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.accountLabel)) {
                mTvProfess.setText(userInfo.accountLabel);
            } else {
                mTvProfess.setText("");
            }
            // "1" means married; any other value, including null, shows unmarried.
            if (TextUtils.equals(userInfo.ifMarriage, "1")) {
                mTvMarriage.setText(getResources().getString(R.string.txt_married));
            } else {
                mTvMarriage.setText(getResources().getString(R.string.txt_unmarried));

            }
            if (!TextUtils.isEmpty(userInfo.email)) {
                mTvEmail.setText(userInfo.email);
            } else {
                mTvEmail.setText("");
            }
        }
        // The education card needs either education or school name.
        if (TextUtils.isEmpty(userInfo.education) && TextUtils.isEmpty(userInfo.schoolName)) {
            education_info.setVisibility(View.GONE);
            education_info_no.setVisibility(View.VISIBLE);
        } else {
            education_info.setVisibility(View.VISIBLE);
            education_info_no.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.education)) {
                mTvEducational.setText(userInfo.education);
            } else {
                mTvEducational.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.schoolName)) {
                mTvSchool.setText(userInfo.schoolName);
            } else {
                mTvSchool.setText("");
            }
        }
        // The profession card needs work age, company name or work address.
        if (TextUtils.isEmpty(userInfo.workAge) && TextUtils.isEmpty(userInfo.companyName)
                && TextUtils.isEmpty(userInfo.workAddress)) {
            profession_info.setVisibility(View.GONE);
            profession_info_no.setVisibility(View.VISIBLE);
        } else {
            profession_info.setVisibility(View.VISIBLE);
            profession_info_no.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.workAge)) {
                mTvWorkDate.setText(userInfo.workAge);
            } else {
                mTvWorkDate.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.companyName)) {
                mTvCompanyName.setText(userInfo.companyName);
            } else {
                mTvCompanyName.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.workAddress)) {
                mTvCompanyAddress.setText(userInfo.workAddress);
            } else {
                mTvCompanyAddress.setText("");
            }
        }
        // A single non-empty value among these seven shows the whole card; an empty income clears
        // its row, and the other rows keep their prior text.
        if (TextUtils.isEmpty(userInfo.workIncome) && TextUtils.isEmpty(userInfo.incomeSituation)
                && TextUtils.isEmpty(userInfo.isHostSb) && TextUtils.isEmpty(userInfo.isHostGjj)
                && TextUtils.isEmpty(userInfo.isCredit) && TextUtils.isEmpty(userInfo.isHostHouse)
                && TextUtils.isEmpty(userInfo.isHostCar)) {
            property_info.setVisibility(View.GONE);
            property_info_no.setVisibility(View.VISIBLE);
        } else {
            property_info.setVisibility(View.VISIBLE);
            property_info_no.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.workIncome)) {
                mTvIncome.setText(userInfo.workIncome);
            } else {
                mTvIncome.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.incomeSituation)) {
                // Codes "1" to "4" pick one of four income strings; any other code leaves the text
                // unchanged.
                switch (userInfo.incomeSituation) {
                    case "1":
                        mTvIncomeShape.setText(getResources().getString(R.string.income_money));
                        break;
                    case "2":
                        mTvIncomeShape.setText(getResources().getString(R.string.income_card));
                        break;
                    case "3":
                        mTvIncomeShape.setText(getResources().getString(R.string.income_parent));
                        break;
                    case "4":
                        mTvIncomeShape.setText(getResources().getString(R.string.income_no));
                        break;

                }
            }
            // Each yes/no flag below treats "1" as yes, any other non-empty value as no, and an
            // empty value as no change.
            if (!TextUtils.isEmpty(userInfo.isHostSb)) {
                if (userInfo.isHostSb.equals("1")) {
                    mTvSocialSecurity.setText(getResources().getString(R.string.text_haved_hostsb));

                } else {
                    mTvSocialSecurity.setText(getResources().getString(R.string.text_no_hostsb));
                }

            }
            if (!TextUtils.isEmpty(userInfo.isHostGjj)) {
                if (userInfo.isHostGjj.equals("1")) {
                    mTvReservedFunds.setText(getResources().getString(R.string.text_haved_hostgjj));
                } else {
                    mTvReservedFunds.setText(getResources().getString(R.string.text_no_hostgjj));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isCredit)) {
                if (userInfo.isCredit.equals("1")) {
                    mTvCreditCard.setText(getResources().getString(R.string.text_haved_credit));

                } else {
                    mTvCreditCard.setText(getResources().getString(R.string.text_not_credit));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isHostHouse)) {
                if (userInfo.isHostHouse.equals("1")) {
                    mTvHouseProperty.setText(getResources().getString(R.string.text_fame_hava_hosthouse));
                } else {
                    mTvHouseProperty.setText(getResources().getString(R.string.text_fame_no_hosthouse));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isHostCar)) {
                if (userInfo.isHostCar.equals("1")) {
                    mTvCarProperty.setText(getResources().getString(R.string.text_fame_hava_car));
                } else {
                    mTvCarProperty.setText(getResources().getString(R.string.text_fame_no_car));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes back to the front, for example after an edit
        // activity closes, so the cards show saved edits. On first start this runs right after the
        // request made in onCreate.
        loadUserInfo();
    }

    /**
     * Converts dp values to pixels for this view's display and passes them, with a parsed color,
     * into the com.canyinghao.caneffect builder chain. initToolbarAndCards calls it once for each
     * card.
     */
    private void applyShadowEffect(View view) {
        final Context context = view.getContext();
        com.canyinghao.caneffect.CanShadowDrawable.Builder.on(view).radius(ClickUtil.dp2px(context, 6.0f)).shadowColor(Color.parseColor("#15000000")).offsetTop(ClickUtil.dp2px(context, 1.0f)).shadowRange(ClickUtil.dp2px(context, 5.0f)).offsetBottom(ClickUtil.dp2px(context, 5.0f)).offsetLeft(ClickUtil.dp2px(context, 4.0f)).offsetRight(ClickUtil.dp2px(context, 4.0f)).bgColor(ClickUtil.dp2px(context, 0.0f)).create();
    }
}
