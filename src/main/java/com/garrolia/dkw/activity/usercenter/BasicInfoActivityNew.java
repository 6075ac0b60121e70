/*
 * Shows a basic-profile screen where the identity label, marital status, email and the first
 * contact's relation can be changed, and the result is posted with ApiClient.editUserInfo. In
 * onCreate, initToolbarAndForm sets up the toolbar and prefills label, marital status and email
 * from a UserInformationEntity in the Intent, and then initData starts the label request
 * that fills labelList. Taps open full-width popups: a label list that sets labelCode, a
 * two-option marriage picker and a four-option relation picker, and the last two only change
 * displayed text. The card row opens MyAuthActivity through
 * TextViewUtil.startActivityIfLoggedIn, and Save reads the email and marital text before posting
 * the map.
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
import com.garrolia.dkw.chris.view.mine.MyAuthActivity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.photopicker.DividerItemDecoration;
import com.garrolia.dkw.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BasicInfoActivityNew extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_identity_info)
    TextView mTvIdentityInfo;
    @BindView(R.id.tv_marriage)
    TextView mTvMarriage;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.number_one)
    TextView mNumberOne;
    @BindView(R.id.relation_one)
    TextView mRelationOne;
    @BindView(R.id.number_two)
    TextView mNumberTwo;
    @BindView(R.id.relation_two)
    TextView mRelationTwo;
    @BindView(R.id.number_three)
    TextView mNumberThree;
    @BindView(R.id.relation_three)
    TextView mRelationThree;
    @BindView(R.id.et_bank)
    EditText mEtBank;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    @BindView(R.id.layout_id_card)
    LinearLayout mLayoutIdCard;
    @BindView(R.id.layout_card)
    LinearLayout mLayoutCard;
    /**
     * Derived from the marriage text in collectForm just before saving; when that text is empty it
     * keeps its previous value, false at first, which saveInfo sends as "2".
     */
    private boolean married = false;

    private String idCode;
    /**
     * Refreshed from the email field by collectForm right before each save.
     */
    private String email;
    private String name;

    /**
     * Each popup is rebuilt on every tap; these fields keep the latest one so its option handlers
     * can dismiss it.
     */
    private CustomPopWindow identityPopWindow;
    private CustomPopWindow marriagePopWindow;
    private CustomPopWindow relationPopWindow;

    /**
     * Filled in place by the label request, and the same instance backs every PopListAdapter, so
     * refilling it followed by notifyDataSetChanged updates an open popup.
     */
    private List<UserInfoBean> labelList = new ArrayList<UserInfoBean>();
    private PopListAdapter listAdapter;
    /**
     * Code of the label picked in the identity popup; it stays null until a row is tapped, even
     * when a prefilled label name is shown, and it is sent as accountLabel.
     */
    private String labelCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_new);
        // Binding must happen before the next two calls, which write into the bound views.
        ButterKnife.bind(this);

        // Sets up the toolbar and prefills the form from the Intent; initData then requests
        // the labels.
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
        // Without the extra, or with a null entity, the views keep their layout defaults.
        if (intent.hasExtra("userInformationEntity")) {
            userInformationEntity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if (userInformationEntity != null) {
                fillData(userInformationEntity);
            }
        }
    }

    private void initData() {
        loadLabelList();
    }

    /**
     * Prefills only label name, marital status and email, skipping empty strings; marital status
     * is always written, and any ifMarriage other than "1" shows as unmarried.
     */
    private void fillData(UserInformationEntity entity) {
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
     * layout_card opens the verification screen only through startActivityIfLoggedIn, relation_one
     * opens the relation picker through showRelationPop, and right_tv saves.
     */
    @OnClick({R.id.right_tv, R.id.tv_identity_info, R.id.tv_marriage, R.id.layout_card, R.id.relation_one,
            R.id.number_one, R.id.relation_two, R.id.number_two, R.id.relation_three, R.id.number_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_card:
                TextViewUtil.startActivityIfLoggedIn(this, MyAuthActivity.class);
                break;
            case R.id.right_tv:
                saveInfo();
                break;
            case R.id.tv_identity_info:
                showIdentityPop();
                break;
            case R.id.tv_marriage:
                showMarriagePop();
                break;
            case R.id.relation_one:
                showRelationPop();
                break;
        }
    }

    public void showIdentityPop() {
        // Inflated without a parent; the builder sets the popup to full width with a height that
        // wraps the list.
        View titleView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        setupLabelList(titleView);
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
     * Builds a fresh adapter over labelList each time the popup opens, so listAdapter always
     * points at the latest popup's list, and separates rows with a dotted-line divider drawable.
     */
    private void setupLabelList(View titleView) {
        RecyclerView recyclerView = (RecyclerView) titleView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_dotted_line_d8d8d8));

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

    /**
     * Opens the two-option marriage picker; each tap builds a new popup and replaces
     * marriagePopWindow.
     */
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
                // Dismisses the popup before handling the choice, so the popup closes whichever
                // option was tapped.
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
                // The guard leaves mTvMarriage unchanged for any view id other than the two
                // options.
                if (!TextUtils.isEmpty(title)) {
                    mTvMarriage.setText(title);
                }
            }
        };

        titleView.findViewById(R.id.tv_marriage).setOnClickListener(clickListener);
        titleView.findViewById(R.id.tv_marriage_no).setOnClickListener(clickListener);
    }

    /**
     * Opens the relation picker for the first contact; each tap builds a new popup and replaces
     * relationPopWindow.
     */
    private void showRelationPop() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.pop_contect_one, null);
        setupRelationOptions(titleView);
        relationPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(titleView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create();
        relationPopWindow.show(this);
    }

    /**
     * Each of the four options dismisses the popup and writes its label string into mRelationOne;
     * the choice is only displayed, because saveInfo puts no relation in its map.
     */
    private void setupRelationOptions(View titleView) {
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (relationPopWindow != null) {
                    relationPopWindow.dismiss();
                }
                String title = "";
                switch (v.getId()) {
                    case R.id.tv_father:
                        title = getResources().getString(R.string.father);
                        break;
                    case R.id.tv_mother:
                        title = getResources().getString(R.string.mother);
                        break;
                    case R.id.tv_son:
                        title = getResources().getString(R.string.son);
                        break;
                    case R.id.tv_daughter:
                        title = getResources().getString(R.string.daughter);
                        break;
                }
                // The guard leaves mRelationOne unchanged for any id outside the four options.
                if (!TextUtils.isEmpty(title)) {
                    mRelationOne.setText(title);
                }
            }
        };

        titleView.findViewById(R.id.tv_father).setOnClickListener(clickListener);
        titleView.findViewById(R.id.tv_mother).setOnClickListener(clickListener);
        titleView.findViewById(R.id.tv_son).setOnClickListener(clickListener);
        titleView.findViewById(R.id.tv_daughter).setOnClickListener(clickListener);
    }

    private int relationIndex = -1;

    /**
     * Requests the label list once at start-up, passing the current time in milliseconds as a
     * string; failures are ignored, which leaves labelList empty and the identity popup without
     * rows.
     */
    private void loadLabelList() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        ApiClient.getUserLabels(BasicInfoActivityNew.this, timeStamp, new ResponseCallback<List<UserInfoBean>>() {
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

            }
        });
    }

    /**
     * Reads the trimmed email into its field; married becomes true when the marriage text contains
     * the pop_marriage string, and false for any other non-empty text.
     */
    private void collectForm() {
        String marriage = mTvMarriage.getText().toString().trim();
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
     * Posts the profile map and, on success, shows a toast and closes the activity; on failure it
     * shows the server's error text and leaves the form open for another try.
     */
    private void saveInfo() {
        collectForm();
        Map<String, String> map = new HashMap<>();
        // accountId is the phone number held by the session singleton.
        map.put("accountId", UserSession.getInstance().getPhoneNumber());
        map.put("idCode", idCode);//身份证号
        map.put("accountLabel", labelCode);//标签编码
        // married maps to "1" and anything else to "2", the same values fillData checks when
        // prefilling.
        if (married) {
            map.put("ifMarriage", "1");//是否已婚   1-是
        } else {
            map.put("ifMarriage", "2");//是否已婚 2-否
        }
        map.put("email", email);//邮箱
        map.put("accountName", name);//姓名

        ApiClient.editUserInfo(BasicInfoActivityNew.this, map, new ResponseCallback<JSONObject>() {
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
        BasicInfoActivityNew activity;

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Any exception while reading the adapter or measuring falls back to the default grid
            // measurement.
            try {
                // Takes over only when the adapter reports a positive item height; otherwise the
                // grid measures normally.
                if (activity.listAdapter != null && activity.listAdapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int height;
                    // Row count is the item count divided by the span count, rounded up: 7 items
                    // over 3 spans give 2 plus 1, so 3 rows.
                    height = activity.listAdapter.getItemCount() / getSpanCount();
                    if (activity.listAdapter.getItemCount() % getSpanCount() > 0) {
                        height++;
                    }
                    // Height is rows times item height, so 3 rows of 100 px give 300 px; the width
                    // is the width spec's size regardless of its mode.
                    height = activity.listAdapter.getItemHeight() * height;
                    setMeasuredDimension(width, height);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }

        protected linearlayoutLayoutManage() {
            super(null, 0);
        }
    }
}
