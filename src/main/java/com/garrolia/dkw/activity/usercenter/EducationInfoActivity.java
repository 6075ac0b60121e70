/*
 * Lets the user view and edit their education level and school name, then save both to the server.
 * onCreate binds the views with ButterKnife and calls initView, which sets up the toolbar
 * with a save action and fills the form from a UserInformationEntity passed as an intent extra.
 * Tapping the education field opens a popup whose five options write their label into that field.
 * Tapping the toolbar's right text sends both values, with the session's phone number as
 * accountId, and the activity finishes only when the save succeeds. The popWindow field is shared
 * between the method that builds the popup and the item listener that dismisses it.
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

public class EducationInfoActivity extends BaseActivity {

    @BindView(R.id.tv_educational_status)
    TextView mTvEducationalStatus;
    @BindView(R.id.et_school)
    EditText mEtSchool;
    /**
     * Holds the most recently built popup so the item listener can dismiss it; every tap on the
     * education field builds a new one and replaces this reference.
     */
    private CustomPopWindow popWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_info);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the inflated layout; initView then relies on both fields being non-null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initView() {
        setToolbarTitle(getResources().getString(R.string.education_info));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);
        Intent intent = getIntent();
        // The extra is optional; without it the form starts empty and only the hints show.
        if(intent.hasExtra("userInformationEntity")){
            UserInformationEntity entity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if(entity != null) {
                fillForm(entity);
                //将EditText光标移动到最后
                String school = mEtSchool.getText().toString().trim();
                // The cursor goes to the trimmed length, so trailing spaces stay after it: for
                // "ABC  " (length 5) the trimmed length is 3 and the cursor lands at index 3.
                mEtSchool.setSelection(school.length());
            }
        }
        // The hints are set after any prefill and show only while a field has no text.
        TextViewUtil.setHintWithSmallSize(this, R.string.select_educational_status, mTvEducationalStatus);
        TextViewUtil.setHintWithSmallSize(this, R.string.select_school, mEtSchool);
    }

    /**
     * 表单填充数据
     */
    private void fillForm(UserInformationEntity entity){
        // Null or empty values are skipped so the field keeps its hint instead of being set to
        // empty text.
        if(!TextUtils.isEmpty(entity.education)){
            mTvEducationalStatus.setText(entity.education);
        }
        if(!TextUtils.isEmpty(entity.schoolName)){
            mEtSchool.setText(entity.schoolName);
        }
    }

    /**
     * Both clicks reach this method through the generated binding, which wraps each one in a
     * debouncing listener.
     */
    @OnClick({R.id.tv_educational_status, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_educational_status:
                showEducationPop();
                break;
            case R.id.right_tv:
                saveEducationInfo();
                break;
        }
    }

    private void showEducationPop() {
        // The layout is inflated with no parent, so the builder's size call decides the popup's
        // width (full) and height (content).
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_education_status, null);
        bindPopupItems(contentView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .create();

        popWindow.show(this);
    }

    private void bindPopupItems(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popWindow != null){
                    popWindow.dismiss();
                }
                // For an id not handled below, education stays empty and the check after the switch
                // leaves the field unchanged.
                String education = "";
                switch (view.getId()){
                    case R.id.tv_doctor:
                        education = getResources().getString(R.string.doctor);
                        break;
                    case R.id.tv_master:
                        education = getResources().getString(R.string.master);
                        break;
                    case R.id.tv_undergraduate:
                        education = getResources().getString(R.string.undergraduate);
                        break;
                    case R.id.tv_junior:
                        education = getResources().getString(R.string.junior);
                        break;
                    case R.id.tv_high:
                        education = getResources().getString(R.string.high);
                        break;
                }
                if(!TextUtils.isEmpty(education)){
                    mTvEducationalStatus.setText(education);
                }
            }
        };
        contentView.findViewById(R.id.tv_doctor).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_master).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_undergraduate).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_junior).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_high).setOnClickListener(listener);
    }

    private void saveEducationInfo() {
        // getText returns only real text, not the hint, so an unchosen level or a blank school is
        // sent as an empty string; nothing is checked before sending.
        String educationalStatus = mTvEducationalStatus.getText().toString().trim();
        String school = mEtSchool.getText().toString().trim();
        Map<String,String> mParam = new HashMap<>();
        mParam.put("education", educationalStatus);
        mParam.put("schoolName",school);
        // The account is identified by the phone number held in UserSession.
        mParam.put("accountId", UserSession.getInstance().getPhoneNumber());
        com.garrolia.dkw.https.ApiClient.editUserInfo(this, mParam, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, JSONObject rb) {
                // The activity closes only here; on failure it stays open with the server's
                // message, so the user can retry.
                ToastUtils.show(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
