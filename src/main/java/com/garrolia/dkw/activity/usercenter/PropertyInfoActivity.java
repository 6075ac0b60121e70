/*
 * Collects a user's income and property details on one form and sends them to the server when the
 * toolbar's right-hand text is tapped. Any entity passed in the launching intent prefills the
 * form. The yes/no choices and the income type are kept as string codes in fields, and saveInfo
 * reads those fields. Radio clicks update the codes through onViewClicked. The income type is
 * shown as text in mTvIncomeShape and is turned back into a code only when saving. A successful
 * save closes the screen, and a failure keeps it open with the server message shown.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.CustomPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心=》资料财产信息
 */
public class PropertyInfoActivity extends BaseActivity {

    /**
     * 收入情况
     */
    private String incomeSituation;
    /**
     * Holds the income-type popup built by showIncomeShapePop so the popup's click listener can
     * dismiss it; it stays null until the popup is first shown.
     */
    private CustomPopWindow popWindow;
    /**
     * 社会保险
     */
    private String socialInsurance;
    /**
     * 本土公积金
     */
    private String localCpf;
    /**
     * 信用卡
     */
    private String creditCard;
    /**
     * 房产
     */
    private String house;
    /**
     * 车产
     */
    private String car;
    /**
     * The views below are assigned when the binding runs in onCreate; the binding class also
     * points every clickable one at onViewClicked.
     */
    @BindView(R.id.et_income)
    EditText mEtIncome;
    @BindView(R.id.tv_income_shape)
    TextView mTvIncomeShape;
    @BindView(R.id.social_insurance_true)
    RadioButton mSocialInsuranceTrue;
    @BindView(R.id.social_insurance_false)
    RadioButton mSocialInsuranceFalse;
    @BindView(R.id.local_cpf_true)
    RadioButton mLocalCpfTrue;
    @BindView(R.id.local_cpf_false)
    RadioButton mLocalCpfFalse;
    @BindView(R.id.credit_card_true)
    RadioButton mCreditCardTrue;
    @BindView(R.id.credit_card_false)
    RadioButton mCreditCardFalse;
    @BindView(R.id.house_true)
    RadioButton mHouseTrue;
    @BindView(R.id.house_false)
    RadioButton mHouseFalse;
    @BindView(R.id.car_true)
    RadioButton mCarTrue;
    @BindView(R.id.car_false)
    RadioButton mCarFalse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout; initView then depends on those bound fields.
        setContentView(R.layout.activity_property_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * 初始化数据
     */
    private void initView() {
        setToolbarTitle(getResources().getString(R.string.profession_info));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);

        Intent intent = getIntent();
        // Without the extra, or if it deserializes to null, the form starts empty and every yes/no
        // code below falls back to "2".
        if (intent.hasExtra("userInformationEntity")) {
            UserInformationEntity userInformationEntity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if (userInformationEntity != null) {
                fillForm(userInformationEntity);
                // Moves the cursor to the end of the prefilled income; the trimmed length is never
                // longer than the text, so the index stays in range.
                mEtIncome.setSelection(mEtIncome.getText().toString().trim().length());
            }
        }

        TextViewUtil.setHintWithSmallSize(this, R.string.input_income, mEtIncome);
        TextViewUtil.setHintWithSmallSize(this, R.string.select_income, mTvIncomeShape);
        // Reads the codes from the radios after fillForm has run, so they match the prefilled
        // state: "1" when the yes button is checked, else "2".
        socialInsurance = mSocialInsuranceTrue.isChecked() ? "1" : "2";
        localCpf = mLocalCpfTrue.isChecked() ? "1" : "2";
        creditCard = mCreditCardTrue.isChecked() ? "1" : "2";
        house = mHouseTrue.isChecked() ? "1" : "2";
        car = mCarTrue.isChecked() ? "1" : "2";
    }

    /**
     * Copies saved values into the widgets, skipping empty ones. For each yes/no item, "1" checks
     * the yes button and any other non-empty value checks the no button, so "0" shows as no.
     */
    private void fillForm(UserInformationEntity userInformationEntity) {
        if (!TextUtils.isEmpty(userInformationEntity.workIncome)) {
            mEtIncome.setText(userInformationEntity.workIncome);
        }
        if (!TextUtils.isEmpty(userInformationEntity.incomeSituation)) {
            // Codes 1 to 4 map to the four income-type strings; any other code leaves the label
            // showing its hint.
            switch (userInformationEntity.incomeSituation) {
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
        if (!TextUtils.isEmpty(userInformationEntity.isHostSb)) {
            if (userInformationEntity.isHostSb.equals("1")) {
                mSocialInsuranceTrue.setChecked(true);
            } else {
                mSocialInsuranceFalse.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(userInformationEntity.isHostGjj)) {
            if (userInformationEntity.isHostGjj.equals("1")) {
                mLocalCpfTrue.setChecked(true);
            } else {
                mLocalCpfFalse.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(userInformationEntity.isCredit)) {
            if (userInformationEntity.isCredit.equals("1")) {
                mCreditCardTrue.setChecked(true);
            } else {
                mCreditCardFalse.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(userInformationEntity.isHostHouse)) {
            if (userInformationEntity.isHostHouse.equals("1")) {
                mHouseTrue.setChecked(true);
            } else {
                mHouseFalse.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(userInformationEntity.isHostCar)) {
            if (userInformationEntity.isHostCar.equals("1")) {
                mCarTrue.setChecked(true);
            } else {
                mCarFalse.setChecked(true);
            }
        }
    }

    /**
     * Radio clicks set the matching code field directly: "1" for a yes button and "2" for a no
     * button. right_tv is the toolbar save text.
     */
    @OnClick({R.id.tv_income_shape, R.id.social_insurance_true, R.id.social_insurance_false, R.id.local_cpf_true,
            R.id.local_cpf_false, R.id.credit_card_true, R.id.credit_card_false, R.id.house_true, R.id.house_false
            , R.id.car_true, R.id.car_false, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_income_shape:
                showIncomeShapePop();
                break;
            case R.id.social_insurance_true:
                socialInsurance = "1";
                break;
            case R.id.social_insurance_false:
                socialInsurance = "2";
                break;
            case R.id.local_cpf_true:
                localCpf = "1";
                break;
            case R.id.local_cpf_false:
                localCpf = "2";
                break;
            case R.id.credit_card_true:
                creditCard = "1";
                break;
            case R.id.credit_card_false:
                creditCard = "2";
                break;
            case R.id.house_true:
                house = "1";
                break;
            case R.id.house_false:
                house = "2";
                break;
            case R.id.car_true:
                car = "1";
                break;
            case R.id.car_false:
                car = "2";
                break;
            case R.id.right_tv:
                saveInfo();
                break;
            default:
                break;

        }
    }

    /**
     * 显示pop
     */
    private void showIncomeShapePop() {
        // Inflates a new popup view each time, so listeners are attached again on every open.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_property_shape, null);
        //处理popWindow 显示内容
        setPopupListeners(contentView);
        // Full width and wrap-content height; focusable and outside-touchable let a tap outside
        // close it without a choice.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .create();
        popWindow.show(this);
    }

    /**
     * All four options share one listener. It closes the popup and writes the chosen label into
     * mTvIncomeShape, which getIncomeSituation later maps back to a code.
     */
    private void setPopupListeners(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popWindow is assigned in showIncomeShapePop before show() is called, so by the
                // time an option is tapped it normally refers to this popup.
                if (null != popWindow) {
                    popWindow.dismiss();
                }
                String strIncomeShape = "";
                switch (v.getId()) {
                    case R.id.tv_money:
                        strIncomeShape = getResources().getString(R.string.income_money);
                        break;
                    case R.id.tv_card:
                        strIncomeShape = getResources().getString(R.string.income_card);
                        break;
                    case R.id.tv_parent:
                        strIncomeShape = getResources().getString(R.string.income_parent);
                        break;
                    case R.id.tv_no:
                        strIncomeShape = getResources().getString(R.string.income_no);
                        break;
                }
                // A click from an unmatched id leaves strIncomeShape empty and keeps the current
                // label.
                if (!TextUtils.isEmpty(strIncomeShape)) {
                    mTvIncomeShape.setText(strIncomeShape);
                }
            }
        };
        view.findViewById(R.id.tv_money).setOnClickListener(listener);
        view.findViewById(R.id.tv_card).setOnClickListener(listener);
        view.findViewById(R.id.tv_parent).setOnClickListener(listener);
        view.findViewById(R.id.tv_no).setOnClickListener(listener);
    }

    /**
     * 根据所选文字设置收入情况编号
     */
    private String getIncomeSituation() {
        // Matches the label against the same four strings used in fillForm and the popup. For
        // example, a label equal to income_card sets the code to "2".
        String strIncomeShape = mTvIncomeShape.getText().toString().trim();
        if (!TextUtils.isEmpty(strIncomeShape)) {
            if (TextUtils.equals(strIncomeShape, getResources().getString(R.string.income_money))) {
                incomeSituation = "1";
            }
            if (TextUtils.equals(strIncomeShape, getResources().getString(R.string.income_card))) {
                incomeSituation = "2";
            }
            if (TextUtils.equals(strIncomeShape, getResources().getString(R.string.income_parent))) {
                incomeSituation = "3";
            }
            if (TextUtils.equals(strIncomeShape, getResources().getString(R.string.income_no))) {
                incomeSituation = "4";
            }
        }
        // With an empty or unmatched label the field keeps its previous value, which is null if
        // nothing was ever chosen.
        return incomeSituation;
    }

    /**
     * 界面保存
     */
    private void saveInfo() {
        // Called for its side effect: it refreshes incomeSituation, which is put into params
        // below.
        getIncomeSituation();
        String workIncome = mEtIncome.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        // The account is identified by the phone number stored in the user session.
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        params.put("workIncome", workIncome);
        params.put("incomeSituation", incomeSituation);
        params.put("isHostSb", socialInsurance);
        params.put("isHostGjj", localCpf);
        params.put("isCredit", creditCard);
        params.put("isHostHouse", house);
        params.put("isHostCar", car);
        // Sends every form field in one request. onSuccess shows a toast and closes the screen;
        // onFailure leaves the screen open with the entered data so the user can retry.
        ApiClient.editUserInfo(this, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject response) {
                ToastUtils.show(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }


}
