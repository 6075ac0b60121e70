/*
 * Edits the user's work details (time in work, company name, company area and company address) and
 * sends them to the server. The form is prefilled from a serialized UserInformationEntity extra
 * when one is present. The work time is chosen from a bottom pop-up list, the area from a
 * three-level CityPicker, and the toolbar's right text triggers the save. The picker stores its
 * choice in the province, city and district fields and in preferences. saveProfessionInfo reads
 * those fields together with the trimmed text views, and a successful save closes the activity.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.citypickerview.widget.CityPicker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class ProfessionInfoActivity extends BaseActivity {

    @BindView(R.id.tv_work_date)
    TextView mTvWorkDate;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.tv_company_area)
    TextView mTvCompanyArea;
    @BindView(R.id.et_company_address)
    EditText mEtCompanyAddress;
    /**
     * Set only by the city picker's onSelected. Until a pick is made on this screen they stay null
     * and are sent as such, even when the area text was prefilled from the entity.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Kept so the shared item listener can dismiss the pop-up; replaced each time the pop-up is
     * shown.
     */
    private CustomPopWindow popWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initView() {
        setToolbarTitle(getResources().getString(R.string.profession_info));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);

        Intent intent = getIntent();
        // The entity is read only when the extra exists and deserializes to non-null, so opening
        // the screen without it leaves the form empty.
        if (intent.hasExtra("userInformationEntity")) {
            UserInformationEntity entity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if (entity != null) {
                fillForm(entity);
                // Puts the cursor after the company name; the trimmed length never exceeds the
                // text length, so the index stays in range.
                mEtCompanyName.setSelection(mEtCompanyName.getText().toString().trim().length());
            }
        }

        // Hints are applied after filling, and they only show in fields that stayed empty.
        TextViewUtil.setHintWithSmallSize(this, R.string.select_work_date, mTvWorkDate);
        TextViewUtil.setHintWithSmallSize(this, R.string.company_name_hint, mEtCompanyName);
        TextViewUtil.setHintWithSmallSize(this, R.string.company_area_hint, mTvCompanyArea);
        TextViewUtil.setHintWithSmallSize(this, R.string.company_address_hint, mEtCompanyAddress);
    }

    private void fillForm(UserInformationEntity entity) {
        // Blank entity values leave the matching view untouched, so its hint remains visible.
        if (!TextUtils.isEmpty(entity.workAge)) {
            mTvWorkDate.setText(entity.workAge);
        }

        if (!TextUtils.isEmpty(entity.companyName)) {
            mEtCompanyName.setText(entity.companyName);
        }

        if (!TextUtils.isEmpty(entity.workAddress)) {
            mEtCompanyAddress.setText(entity.workAddress);
        }

        if (!TextUtils.isEmpty(entity.workCityAreaName)) {
            mTvCompanyArea.setText(entity.workCityAreaName);
        }
    }

    private void showWorkDatePop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_work, null);

        setupPopListeners(view);
        // A new pop-up is built on every tap, with listeners attached to the freshly inflated view
        // before it is shown.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        popWindow.show(this);
    }

    private void setupPopListeners(View view) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                // Each of the six items maps to one string resource. An id outside them leaves
                // date empty, and the check below then keeps the current text.
                String date = "";
                switch (v.getId()) {
                    case R.id.tv_min:
                        date = getResources().getString(R.string.min_month);
                        break;
                    case R.id.tv_three_five:
                        date = getResources().getString(R.string.three_five);
                        break;
                    case R.id.tv_six_eleven:
                        date = getResources().getString(R.string.six_eleven);
                        break;
                    case R.id.tv_one_three:
                        date = getResources().getString(R.string.one_three);
                        break;
                    case R.id.tv_four_seven:
                        date = getResources().getString(R.string.four_seven);
                        break;
                    case R.id.tv_max:
                        date = getResources().getString(R.string.max_year);
                        break;
                }
                if (!TextUtils.isEmpty(date)) {
                    mTvWorkDate.setText(date);
                }
            }
        };
        view.findViewById(R.id.tv_min).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_three_five).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_six_eleven).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_one_three).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_four_seven).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_max).setOnClickListener(clickListener);
    }

    private void showCityPicker() {
        // The wheel opens at a fixed default selection, over an ARGB background of black at alpha
        // 0xA0, and only the province wheel wraps around.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .backgroundColor(0xA0000000)
                .province("北京市")
                .city("北京市")
                .district("东城区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Reads three entries in province, city, district order; the array must hold at
                // least three or this throws ArrayIndexOutOfBoundsException.
                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];
                // The choice is also persisted to preferences under the info_company_ keys, so it
                // outlives this screen.
                SpUtil.putString(ProfessionInfoActivity.this, "info_company_Province", province);
                SpUtil.putString(ProfessionInfoActivity.this, "info_company_City", city);
                SpUtil.putString(ProfessionInfoActivity.this, "info_company_District", district);
                SpUtil.putString(ProfessionInfoActivity.this, "info_company_District", province + "    " + city + "    " + district);
                // The area view shows the three names joined by four spaces, for example province
                // A, city B and district C as "A    B    C".
                mTvCompanyArea.setText(province + "    " + city + "    " + district);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void saveProfessionInfo() {
        // Values are the trimmed text of the views; an unchosen work time or an empty field is
        // sent as an empty string, not as the hint.
        String workDate = mTvWorkDate.getText().toString().trim();
        String companyName = mEtCompanyName.getText().toString().trim();
        String companyAddress = mEtCompanyAddress.getText().toString().trim();
        Map<String, String> params = new HashMap<String, String>();
        // accountId comes from the current UserSession rather than from the entity extra.
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        params.put("workAge", workDate);
        params.put("companyName", companyName);
        params.put("workAddress", companyAddress);
        params.put("workProvName", province);
        params.put("workCityName", city);
        params.put("workCityAreaName", district);
        ApiClient.editUserInfo(this, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject result) {
                // Success shows a toast and closes the screen; failure keeps it open and shows the
                // server's error text.
                ToastUtils.show(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtils.show(error);
            }
        });
    }

    @OnClick({R.id.tv_work_date, R.id.tv_company_area, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_work_date:
                showWorkDatePop();
                break;
            case R.id.tv_company_area:
                showCityPicker();
                break;
            // right_tv is the toolbar's right text, labelled save in initView; it is bound only
            // for this click.
            case R.id.right_tv:
                saveProfessionInfo();
                break;
        }
    }
}
