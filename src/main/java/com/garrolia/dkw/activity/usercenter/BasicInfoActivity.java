/*
 * Shows an edit form for the user's basic profile: name, ID card number, identity label, marital
 * status and email. The form is prefilled from a UserInformationEntity passed in the launching
 * Intent, and the edited values are posted back with ApiClient.editUserInfo. In onCreate,
 * initToolbarAndForm sets up the toolbar and fills the form, and initData starts the
 * request that fills labelList. Tapping the identity field opens a popup listing labelList, and
 * the chosen row sets labelCode; tapping the marriage field opens a two-option popup that only
 * changes the text of mTvMarriage. The toolbar's right text reads the form back into fields and
 * sends them as one string map.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.PopListAdapter;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BasicInfoActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_identity_info)
    TextView mTvIdentityInfo;
    @BindView(R.id.tv_marriage)
    TextView mTvMarriage;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    /**
     * Derived from the marriage text in collectForm just before saving; when that text is empty it
     * keeps its previous value, false at first, which saveInfo sends as "2".
     */
    private boolean married = false;

    /**
     * idCode, email and name are snapshots of the form taken by collectForm, and saveInfo reads
     * them right after, so they are only current during a save.
     */
    private String idCode;
    private String email;
    private String name;

    /**
     * Each popup is rebuilt on every tap; these fields keep the latest one so its option handlers
     * can dismiss it.
     */
    private CustomPopWindow identityPopWindow;
    private CustomPopWindow marriagePopWindow;

    /**
     * Filled in place by the label request, and this same list instance is handed to every
     * PopListAdapter, so refilling it followed by notifyDataSetChanged updates an open popup.
     */
    private List<UserInfoBean> labelList = new ArrayList<UserInfoBean>();
    private PopListAdapter listAdapter;
    /**
     * Code of the label picked in the identity popup; it stays null until the user picks one, even
     * when the form was prefilled with a label name, and it is sent as accountLabel.
     */
    private String labelCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        // Views must be bound before the next two calls, because both write into them.
        ButterKnife.bind(this);

        // Sets up the toolbar and prefills the form from the Intent; initData then starts
        // the label request.
        initToolbarAndForm();
        initData();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initToolbarAndForm() {
        setToolbarTitle(getResources().getString(R.string.basic_info));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);

        UserInformationEntity userInformationEntity;
        Intent intent = getIntent();
        // Without the extra, or with a null entity, the form keeps its layout defaults.
        if (intent.hasExtra("userInformationEntity")) {
            userInformationEntity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if (userInformationEntity != null) {
                fillData(userInformationEntity);

                // Moves the cursor to the end of the prefilled name; for a three-character name
                // the selection index is 3.
                name = mEtName.getText().toString().trim();
                mEtName.setSelection(name.length());
            }
        }
    }

    private void initData() {
        loadLabelList();
    }

    /**
     * Copies only non-empty values, so the layout's defaults stay for missing ones; marital status
     * is always written, and any ifMarriage other than "1" shows as unmarried.
     */
    private void fillData(UserInformationEntity entity) {
        if (!TextUtils.isEmpty(entity.accountName)) {
            mEtName.setText(entity.accountName);
        }

        if (!TextUtils.isEmpty(entity.idCode)) {
            mEtIdCard.setText(entity.idCode);
        }

        if (!TextUtils.isEmpty(entity.accountLabel)) {
            mTvIdentityInfo.setText(entity.accountLabel);
        }

        if (TextUtils.equals(entity.ifMarriage, "1")) {
            mTvMarriage.setText(getResources().getString(R.string.txt_married));
        } else {
            mTvMarriage.setText(getResources().getString(R.string.txt_unmarried));
        }

        if (!TextUtils.isEmpty(entity.email)) {
            mEtEmail.setText(entity.email);
        }
    }

    /**
     * Handles the toolbar's right text (save) and the two picker fields: showIdentityPop opens
     * the identity popup and showMarriagePop opens the marriage popup.
     */
    @OnClick({R.id.right_tv, R.id.tv_identity_info, R.id.tv_marriage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                saveInfo();
                break;
            case R.id.tv_identity_info:
                showIdentityPop();
                break;
            case R.id.tv_marriage:
                showMarriagePop();
                break;
        }
    }

    public void showIdentityPop() {
        // Inflated without a parent; the popup builder sets the size instead, full width and
        // wrapping the list's height.
        View titleView = LayoutInflater.from(this).inflate(R.layout.pop_list_basic_info, null);
        setupLabelList(titleView);
        if (labelList.isEmpty()) {
            loadLabelList();
        }
        identityPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(titleView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        identityPopWindow.show(this);
    }

    /**
     * Binds labelList to a fresh PopListAdapter and replaces listAdapter, so the label callback
     * and the layout manager always use the adapter of the latest popup.
     */
    private void setupLabelList(View titleView) {
        RecyclerView recyclerView = (RecyclerView) titleView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A one-span grid whose onMeasure sizes the list to fit all of its rows.
        recyclerView.setLayoutManager(new linearlayoutLayoutManage(this, 1));
        listAdapter = new PopListAdapter(R.layout.item_pop_basic_info, labelList);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes labelList directly, which lines up because the adapter was
                // built on this same list.
                mTvIdentityInfo.setText(labelList.get(position).labelName);
                labelCode = labelList.get(position).labelCode;
                identityPopWindow.dismiss();
            }
        });
    }

    private void showMarriagePop() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.pop_marriage, null);
        setupMarriageOptions(titleView);
        marriagePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(titleView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        marriagePopWindow.show(this);
    }

    private void setupMarriageOptions(View titleView) {
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (marriagePopWindow != null) {
                    marriagePopWindow.dismiss();
                }
                String title = "";
                switch (v.getId()) {
                    case R.id.tv_marriage:
                        title = getResources().getString(R.string.pop_marriage);
                        break;
                    case R.id.tv_marriage_no:
                        title = getResources().getString(R.string.pop_marriage_no);
                        break;
                }
                if (!TextUtils.isEmpty(title)) {
                    mTvMarriage.setText(title);
                }
            }
        };

        titleView.findViewById(R.id.tv_marriage).setOnClickListener(clickListener);
        titleView.findViewById(R.id.tv_marriage_no).setOnClickListener(clickListener);
    }

    /**
     * Requests the label list at start-up, and again when the identity popup opens while labelList
     * is empty, passing the current time in milliseconds as a string; failures show the error text
     * and leave labelList empty.
     */
    private void loadLabelList() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        ApiClient.getUserLabels(BasicInfoActivity.this, timeStamp, new ResponseCallback<List<UserInfoBean>>() {
            @Override
            public void onSuccess(Context context, List<UserInfoBean> response) {
                // Clearing before adding keeps only the latest response in labelList.
                labelList.clear();
                labelList.addAll(response);
                // The adapter only exists once the identity popup has been opened
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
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

    /**
     * Reads trimmed values into the fields that saveInfo sends; married becomes true when the
     * marriage text contains the pop_marriage string, and false for any other non-empty text.
     */
    private void collectForm() {
        String marriage = mTvMarriage.getText().toString().trim();
        idCode = mEtIdCard.getText().toString().trim();
        name = mEtName.getText().toString().trim();
        email = mEtEmail.getText().toString().trim();

        if (!TextUtils.isEmpty(marriage)) {
            if (marriage.contains(getResources().getString(R.string.pop_marriage))) {
                married = true;
            } else {
                married = false;
            }
        }
    }

    /**
     * Sends the profile with the session's phone number as accountId, and labelCode is put as null
     * when no label was picked. On success it shows a toast and closes the activity; on failure it
     * shows the error text and keeps the form open for another try.
     */
    private void saveInfo() {
        collectForm();
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserSession.getInstance().getPhoneNumber());
        map.put("idCode", idCode);//身份证号
        map.put("accountLabel", labelCode);//标签编码
        if (married) {
            map.put("ifMarriage", "1");//是否已婚   1-是
        } else {
            map.put("ifMarriage", "2");//是否已婚 2-否
        }
        map.put("email", email);//邮箱
        map.put("accountName", name);//姓名

        ApiClient.editUserInfo(BasicInfoActivity.this, map, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject response) {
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

    // Measures its height from the adapter's item height so that every row fits
    public class linearlayoutLayoutManage extends GridLayoutManager {
        public linearlayoutLayoutManage(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Any exception while measuring falls back to the default grid measurement.
            try {
                // Takes over only when the adapter reports a positive item height; otherwise the
                // grid measures normally.
                if (listAdapter != null && listAdapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int height;
                    // Row count is the item count divided by the span count, rounded up: 5 items
                    // over 2 spans give 2 plus 1, so 3 rows; with the one span used here, 5 items
                    // give 5 rows.
                    height = listAdapter.getItemCount() / getSpanCount();
                    if (listAdapter.getItemCount() % getSpanCount() > 0) {
                        height++;
                    }
                    // Height is rows times item height, so 5 rows of 120 px give 600 px; the width
                    // is taken from the width spec's size regardless of its mode.
                    height = listAdapter.getItemHeight() * height;
                    setMeasuredDimension(width, height);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

}
