/*
 * Lets the user enter a real name and an ID card number, prefilled from the server when available,
 * and submits them as one page of a multi-page credit flow hosted by BasicInfoActivity.
 * onCreateView inflates the layout once and keeps it, binds views on every call, sizes the banner,
 * attaches regex checks to the next button and then starts the asynchronous state load. A click on
 * next sends the trimmed fields with the session account id. On success the host pager moves to
 * page 2, and a tracking record and an analytics event are saved. The back image finishes the host
 * activity, and onDestroyView releases the bindings made in onCreateView.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.HashMap;
import java.util.Map;

public class IdentityFragment extends CommonFragment {
    /**
     * Reused across view recreation, so inflation happens only the first time while binding
     * happens on every onCreateView.
     */
    private View rootView;
    @BindView(R.id.checkbox_identity_verify)
    CheckBox mCheckboxIdentityVerify;
    @BindView(R.id.editText_realName)
    EditText mEditTextRealName;
    @BindView(R.id.editText_id_card_num)
    EditText mEditTextIdCardNum;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.image_top_bg)
    ImageView imgBg;

    /**
     * Trimmed copies of the two inputs, refreshed by readInputs before each use.
     */
    private String realName;
    private String idCardNum;
    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    Unbinder binder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_identity_verify,null);
        }
        binder = ButterKnife.bind(this,rootView);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        int imgWidth = UserSession2.screenWidth;
        // Keeps the banner at a 1125:438 ratio of the screen width; for example, width 1080 gives
        // 438*1080/1125 = 420.48, truncated to 420.
        int imgHeight = (int) (438.0f * imgWidth / 1125.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        imgBg.setLayoutParams(params);
        mCheckboxIdentityVerify.setChecked(true);
        // The name must be one or more characters from a CJK ideograph range. The ID must be 18
        // characters: a first digit 1–9, five digits, a year starting 18, 19 or 2x/3x, a month
        // 01–12, a day 01–31, three digits and a final digit or X.
        mBtnNext.addRegexCheck(mEditTextRealName, "^([\\u4e00-\\u9fa5])+$")
                .addRegexCheck(mEditTextIdCardNum, "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");

    }

    private void initData() {
        // The load is asynchronous, so readInputs below sees the fields as they are now, before
        // any server values arrive.
        loadCreditState();
        readInputs();
        // Puts each cursor at the length of its trimmed text.
        mEditTextRealName.setSelection(realName.length());
        mEditTextIdCardNum.setSelection(idCardNum.length());
    }

    @OnClick({R.id.btn_next, R.id.left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Quick repeated taps return without submitting.
                if (ClickUtil.isFastClick() ) {
                    return;
                }
                submitIdentity();
                break;
            case R.id.left_img:
                // Finishes the whole host activity, not only this page.
                getActivity().finish();
                break;
        }
    }

    private void readInputs() {
        realName = mEditTextRealName.getText().toString().trim();
        idCardNum = mEditTextIdCardNum.getText().toString().trim();
    }

    //提交身份验证
    private void submitIdentity() {
        // Reads fresh values because the user may have edited the fields since initData ran.
        readInputs();
        LoadingDialogUtil.show(getContext(), "\u6b63\u5728\u4fdd\u5b58...");
        Map<String, String> map = new HashMap<>(4);
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("idCode", idCardNum);
        map.put("accountName", realName);
        // The request carries three keys: accountId, idCode and accountName.
        ApiClient.getPersonalDataStep(getContext(), map, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(Context context, UserInfoBean bean) {
                LoadingDialogUtil.dismiss();
                // The cast throws ClassCastException if this fragment is hosted by any other
                // activity.
                TextViewUtil.setPagerItem((BasicInfoActivity) (getActivity()), 2);
                //认证完成发送track
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(context, "app://home.example");
                // The tracking record for this step uses area 7 and index 13, with the account id
                // as the page id.
                entity.areaId = "7";
                entity.pageId = UserSession2.UserAccount.accountId;
                entity.index = "13";
                TrackerUtil.saveTrackerInfo(context, entity);
                EventTracker.onEvent(getContext(), "credit_identity");
            }

            @Override
            public void onFailure(Context context, String message) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void onStart(Context context) {
                // Dismisses the loading dialog when the callback reports the start of the request.
                LoadingDialogUtil.dismiss();
            }

        });
    }

    //加载个人信息认证状态
    private void loadCreditState() {
        Map<String, String> map = new HashMap<>(1);
        map.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getPersonalDataState(getContext(), map, new ResponseCallback<CreditEvaluatingStateBean>() {
            @Override
            public void onSuccess(Context context, CreditEvaluatingStateBean data) {
                // Only non-empty server values overwrite the fields; otherwise whatever is already
                // typed stays.
                if (data != null) {
                    if (data.accountDetailInfo != null) {
                        if (!TextUtils.isEmpty(data.accountDetailInfo.accountName)) {
                            mEditTextRealName.setText(data.accountDetailInfo.accountName);
                        }
                        if (!TextUtils.isEmpty(data.accountDetailInfo.idCode)) {
                            mEditTextIdCardNum.setText(data.accountDetailInfo.idCode);
                        }
                    }
                }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners, while rootView is kept for the next onCreateView.
        binder.unbind();
    }

}
