/*
 * Collects five basic-info answers (education, marriage, credit card, social insurance and a
 * credit score range) through popup option lists, prefills them from the server and submits them.
 * onCreateView binds views, sizes the header image, registers regex checks on the next button,
 * then loadCreditState fetches saved values and turns server codes back into display text;
 * submitBasicInfo reverses that mapping. Tapping a row calls showPopup with a type code 1 to 5
 * that picks both the option array and the field that receives the chosen item. A successful
 * submit moves the host BasicInfoActivity to page 1 and records tracking events.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.adapter.PopBasicInfoAdapter;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoFragment extends CommonFragment {
    @BindView(R.id.textView_educational)
    TextView mTextViewEducational;
    @BindView(R.id.textView_marriage)
    TextView mTextViewMarriage;
    @BindView(R.id.textView_credit_card)
    TextView mTextViewCreditCard;
    @BindView(R.id.textView_social_insurance)
    TextView mTextViewSocialInsurance;
    @BindView(R.id.textView_credit)
    TextView mTextViewCredit;
    /**
     * Replaced by each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.image_top_bg)
    ImageView imgBg;
    @BindView(R.id.checkbox_basic_info)
    CheckBox mCheckboxBasicInfo;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;

    private String education;
    private String marriage;
    private String creditCard;
    private String socialInsurance;
    private String credit;
    /**
     * Holds only the most recently opened popup; each showPopup overwrites it.
     */
    private CustomPopWindow popupWindow;
    private PopBasicInfoAdapter popupAdapter;

    /**
     * One list shared by every popup adapter; bindOptionList clears and refills it, so the item
     * handler reads the options of the popup last opened.
     */
    private List<String> popupOptions = new ArrayList<>();
    /**
     * Inflated once and reused when the fragment's view is recreated; each onCreateView still
     * rebinds views, reruns initViews and fetches the saved state again.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_basic_info, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        // Keeps the header at a 438:1125 height-to-width ratio; for a 1080 px screen width, 1080 *
        // 438 / 1125 = 420.48, truncated to 420.
        int height = (int) (UserSession2.screenWidth * 438.0F / 1125.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UserSession2.screenWidth, height);
        imgBg.setLayoutParams(params);

        // The pattern matches only non-empty text without any '.', applied to each of the five
        // answer fields.
        mBtnNext.addRegexCheck(mTextViewEducational, "^[^.]+$")
                .addRegexCheck(mTextViewMarriage, "^[^.]+$")
                .addRegexCheck(mTextViewCreditCard, "^[^.]+$")
                .addRegexCheck(mTextViewSocialInsurance, "^[^.]+$")
                .addRegexCheck(mTextViewCredit, "^[^.]+$");
        mCheckboxBasicInfo.setChecked(true);
    }

    private void initData() {
        loadCreditState();
    }

    @OnClick({R.id.root_credit, R.id.root_social_insurance, R.id.root_credit_card, R.id.root_marriage, R.id.root_educational, R.id.btn_next, com.garrolia.core.R.id.left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root_credit:
                // Each type code selects an option list in bindOptionList and a target field in the
                // item click handler; the three switches must agree.
                showPopup(5);
                break;
            case R.id.root_social_insurance:
                showPopup(4);
                break;
            case R.id.root_credit_card:
                showPopup(3);
                break;
            case R.id.root_marriage:
                showPopup(2);
                break;
            case R.id.root_educational:
                showPopup(1);
                break;
            case R.id.btn_next:
                // Drops taps that follow the previous one too quickly, so a double tap does not
                // submit twice.
                if (ClickUtil.isFastClick()) return;
                submitBasicInfo();
                break;
            case com.garrolia.core.R.id.left_img:
                // The back image closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void showPopup(final int type) {
        // A fresh content view, adapter and popup are built on every open; nothing from a previous
        // popup is reused except popupOptions.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_basic_info, null);

        bindOptionList(contentView,type);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)
                .setClippingEnabled(true)
                .create();

        popupWindow.show(getActivity());
    }


    private void bindOptionList(View contentView,final int type) {
        //创建数据源
        String[] list = new String[0];
        switch (type){
            case 5:
                list = ResourceUtil.getStringArray(R.array.credit_list_credit_num);
                break;
            case 4:
                list = ResourceUtil.getStringArray(R.array.credit_list_credit);
                break;
            // Types 3 and 4 share the same array, so both popups offer the same options.
            case 3:
                list = ResourceUtil.getStringArray(R.array.credit_list_credit);;
                break;
            case 2:
                list = ResourceUtil.getStringArray(R.array.credit_list_marriage);
                break;
            case 1:
                list = ResourceUtil.getStringArray(R.array.credit_list_student);
                break;
        }

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_content);
        // Uses a single column, so the custom measurement gives the popup a height of item count
        // times item height.
        AutoHeightGridLayoutManager autoHeightGridLayoutManager = new AutoHeightGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(autoHeightGridLayoutManager);

        //创建并设置Adapter
        popupAdapter = new PopBasicInfoAdapter(R.layout.item_pop_basic_info, popupOptions);
        recyclerView.setAdapter(popupAdapter);
        // The list is filled after the adapter is attached, so notifyDataSetChanged is needed for
        // the rows to appear.
        popupOptions.clear();
        popupOptions.addAll(Arrays.asList(list));
        popupAdapter.notifyDataSetChanged();

        //添加点击事件
        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Dismisses whichever popup is stored in the field, which is the one just opened
                // because each open overwrites it.
                if(popupWindow!=null) {
                    popupWindow.dismiss();
                }
                switch (type){
                    case 5:
                        // i indexes popupOptions, the same list this adapter displays, so the text
                        // written matches the tapped row.
                        mTextViewCredit.setText(popupOptions.get(i));
                        break;
                    case 4:
                        mTextViewSocialInsurance.setText(popupOptions.get(i));
                        break;
                    case 3:
                        mTextViewCreditCard.setText(popupOptions.get(i));
                        break;
                    case 2:
                        mTextViewMarriage.setText(popupOptions.get(i));
                        break;
                    case 1:
                        mTextViewEducational.setText(popupOptions.get(i));
                        break;
                }

            }
        });


    }

    /**
     * Copies the trimmed text of each field into the matching string field that submitBasicInfo
     * encodes.
     */
    private void readInputs() {

        education = mTextViewEducational.getText().toString().trim();
        marriage = mTextViewMarriage.getText().toString().trim();
        creditCard = mTextViewCreditCard.getText().toString().trim();
        socialInsurance = mTextViewSocialInsurance.getText().toString().trim();
        credit = mTextViewCredit.getText().toString().trim();
    }

    private void submitBasicInfo() {
        readInputs();
        LoadingDialogUtil.show(getContext(), "正在保存...");
        Map<String, String> map = new HashMap<>(7);
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("education", education);
        // Marriage text maps "已婚" to "1" and "未婚" to "2"; any other text, including empty, is sent
        // as "".
        String marriageInfo = "";
        if (!TextUtils.isEmpty(marriage)) {
            if (TextUtils.equals("已婚", marriage)) {
                marriageInfo = "1";
            }
            if (TextUtils.equals("未婚", marriage)) {
                marriageInfo = "2";
            }
        }
        map.put("ifMarriage", marriageInfo);
        // Credit card and social insurance both map "有" to "1" and "无" to "2", with "" for
        // anything else.
        String isCreditInfo = "";
        if (!TextUtils.isEmpty(creditCard)) {
            if (TextUtils.equals("有", creditCard)) {
                isCreditInfo = "1";
            }
            if (TextUtils.equals("无", creditCard)) {
                isCreditInfo = "2";
            }
        }
        map.put("isCredit", isCreditInfo);
        String isHostSbInfo = "";
        if (!TextUtils.isEmpty(socialInsurance)) {
            if (TextUtils.equals("有", socialInsurance)) {
                isHostSbInfo = "1";
            }
            if (TextUtils.equals("无", socialInsurance)) {
                isHostSbInfo = "2";
            }
        }
        map.put("isHostSb", isHostSbInfo);
        String zhimaCreditInfo = "";
        if (!TextUtils.isEmpty(credit)) {
            // The text must match a case exactly, dash character included; for example "500–600"
            // becomes "3", and unmatched text is sent as "".
            switch (credit) {
                case "无":
                    zhimaCreditInfo = "1";
                    break;
                case "350–500":
                    zhimaCreditInfo = "2";
                    break;
                case "500–600":
                    zhimaCreditInfo = "3";
                    break;
                case "600–700":
                    zhimaCreditInfo = "4";
                    break;
                case "700以上":
                    zhimaCreditInfo = "5";
                    break;
            }
        }
        map.put("zhimaCredit", zhimaCreditInfo);

        // The loading dialog shown above is dismissed in each callback, so the flow relies on this
        // callback reaching one of them.
        ApiClient.getPersonalData(getContext(), map, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(Context context, UserInfoBean data) {
                LoadingDialogUtil.dismiss();
                // Casts the host to BasicInfoActivity, so this fragment works only inside that
                // activity, and advances it to page index 1.
                TextViewUtil.setPagerItem(((BasicInfoActivity) getActivity()), 1);

                // Records the submit with area "7", index "12" and the account id as page id.
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(context, "xulu://index.guanjia.com");
                trackerEntity.areaId = "7";
                trackerEntity.pageId = UserSession2.UserAccount.accountId;
                trackerEntity.index = "12";
                TrackerUtil.saveTrackerInfo(context, trackerEntity);
                Analytics.EventTracker.trackCreditBasicInfo(getContext(),"credit_basic_info");
            }
            @Override
            public void onFailure(Context context, String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtils.show(msg);
            }
            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }
        });

    }

    /**
     * Prefills the form from the server, the reverse of the mapping in submitBasicInfo; failures
     * only show a toast and leave the fields as they are.
     */
    private void loadCreditState() {
        Map<String, String> map = new HashMap<>(1);
        map.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getPersonalDataState(getContext(), map, new ResponseCallback<CreditEvaluatingStateBean>() {
            @Override
            public void onSuccess(Context context, CreditEvaluatingStateBean data) {
                // Each field is set only for a non-empty code it knows; an unknown code leaves
                // that field's current text, so the regex checks still see whatever the layout
                // held.
                if (data != null && data.accountDetailInfo != null) {
                    if (!TextUtils.isEmpty(data.accountDetailInfo.education)) {
                        mTextViewEducational.setText(data.accountDetailInfo.education);
                    }
                    if (!TextUtils.isEmpty(data.accountDetailInfo.ifMarriage)) {
                        if ("1".equals(data.accountDetailInfo.ifMarriage)) {
                            mTextViewMarriage.setText("已婚");
                        }
                        if ("2".equals(data.accountDetailInfo.ifMarriage)) {
                            mTextViewMarriage.setText("未婚");
                        }
                    }
                    if (!TextUtils.isEmpty(data.accountDetailInfo.isCredit)) {
                        if ("1".equals(data.accountDetailInfo.isCredit)) {
                            mTextViewCreditCard.setText("有");
                        }
                        if ("2".equals(data.accountDetailInfo.isCredit)) {
                            mTextViewCreditCard.setText("无");
                        }
                    }
                    if (!TextUtils.isEmpty(data.accountDetailInfo.isHostSb)) {
                        if ("1".equals(data.accountDetailInfo.isHostSb)) {
                            mTextViewSocialInsurance.setText("有");
                        }
                        if ("2".equals(data.accountDetailInfo.isHostSb)) {
                            mTextViewSocialInsurance.setText("无");
                        }
                    }
                    if (!TextUtils.isEmpty(data.accountDetailInfo.zhimaCredit)) {
                        // Codes "1" to "5" map back to the same display strings submitBasicInfo
                        // encodes, so a submitted value round-trips to the same text.
                        switch (data.accountDetailInfo.zhimaCredit) {
                            case "1":
                                mTextViewCredit.setText("无");
                                break;
                            case "2":
                                mTextViewCredit.setText("350–500");
                                break;
                            case "3":
                                mTextViewCredit.setText("500–600");
                                break;
                            case "4":
                                mTextViewCredit.setText("600–700");
                                break;
                            case "5":
                                mTextViewCredit.setText("700以上");
                                break;
                        }
                    }

                }

            }

            @Override
            public void onFailure(Context context,String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }

    /**
     * Measures the popup list as a fixed row count times item height rather than measuring each
     * child, so the popup wraps all options.
     */
    private class AutoHeightGridLayoutManager extends GridLayoutManager
    {

        AutoHeightGridLayoutManager(Context context, int spanCount) {
            super(context,spanCount);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                // Falls back to the default measurement when there is no adapter or the adapter
                // does not yet report an item height above zero.
                if (popupAdapter == null || popupAdapter.getItemHeight() <= 0) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                    return;
                }

                int width = View.MeasureSpec.getSize(widthSpec);
                // Rows are full rows plus one for any remainder; for example 5 items in 2 columns
                // give count 2 and remainder 1, so the height is 3 item heights, while 5 items in
                // 1 column give 5.
                int count = popupAdapter.getItemCount() / getSpanCount();

                int height = popupAdapter.getItemCount() % getSpanCount() > 0 ? (count + 1) * popupAdapter.getItemHeight() : count * popupAdapter.getItemHeight();
                setMeasuredDimension(width, height);
            }catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; since rootView is kept, the next onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
