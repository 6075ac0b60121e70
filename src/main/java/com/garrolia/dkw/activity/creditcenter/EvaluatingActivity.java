/*
 * Shows a user's credit evaluation as a guide page, a waiting page, or a radar chart with a
 * per-item report, depending on the state the server returns. On resume, loadData
 * either shows the guide (no account) or calls requestEvaluatingState. That call then picks a
 * state, schedules a re-poll, or fetches the detail report and recommended products. The detail
 * response fills four status fields, the phone-bill pager and the radar values.
 * refreshEvaluatingGrid later turns those status fields into grid cells. The status fields,
 * phoneCount, currentPhoneIndex and phoneInfoList are shared between the response callbacks, the
 * page-change listener and the arrow clicks, so they must be updated together.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.NoListView.NoListView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.adapter.CreditEvaluatingAdapter;
import com.garrolia.dkw.activity.creditcenter.adapter.CreditRecommendProductAdapter;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarView;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarData;
import com.garrolia.dkw.activity.creditcenter.radarview.util.AnimeUtil;
import com.garrolia.dkw.activity.creditcenter.wordjump.WordJumpAnimator;
import com.garrolia.dkw.adapter.PhoneBillAdapter;
import com.garrolia.dkw.entity.CreditEvaluatingBean;
import com.garrolia.dkw.entity.CreditEvaluatingDetailBean;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.ViewPagerEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluatingActivity extends BaseActivity {
    Unbinder butterKnifeUnbinder;
    /**
     * Repeating animator on lookDetailImage. It is created only when null, so every path that
     * cancels it also sets it to null, and the next showCatState can then start a fresh one.
     */
    private ObjectAnimator catAnimator;
    @BindView(R.id.image_change_right)
    ImageView mImageChangeRight;
    @BindView(R.id.image_change_left)
    ImageView mImageChangeLeft;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.root_gridView)
    LinearLayout mRootGridView;
    @BindView(R.id.root_detail)
    LinearLayout mRootDetail;

    /**
     * Feeds mGridView with four cells built by refreshEvaluatingGrid. Its click listener switches
     * the screen to the detailed report.
     */
    private CreditEvaluatingAdapter evaluatingAdapter;
    private PhoneBillAdapter phoneBillAdapter;
    /**
     * Index of the page shown in mViewPagerPhone, kept in step by onPageSelected and read by the
     * arrow clicks to move one page either way.
     */
    private int currentPhoneIndex;
    private ImageView issueImage;
    private NoListView recommendListView;
    private CreditRecommendProductAdapter recommendAdapter;
    private RelativeLayout guiderLayout;
    private RelativeLayout realityLayout;
    private RadarView radarView;
    private TextView loadMoreButton;
    private TextView productTitleView;
    private TextView productTipView;
    private TextView resultShowButton;
    private TextView resultContentView;
    private LinearLayout radarOutlineLayout;
    private ImageView catGifView;
    private TextView waitingTextView;
    private LinearLayout shenheLayout;
    private List<CreditEvaluatingBean> evaluatingBeans = new ArrayList<>();
    private ImageView rightArrowImage;
    private ImageView leftArrowImage;

    /**
     * These four status strings start at "5" and are reset to "5" whenever the detail response
     * leaves the matching field empty. refreshEvaluatingGrid always has a value to show.
     */
    private String phoneStatus = "5";
    private String registerStatus = "5";
    private String blacklistStatus = "5";
    private String shareStatus = "5";

    private ImageView lookDetailImage;

    /**
     * Rebuilt on each refreshEvaluatingGrid call in the order phone, register, blacklist, share.
     * This order must match evaluatingIcons and the string array read there.
     */
    private List<String> statusList = new ArrayList<>();
    /**
     * Index i of this array pairs with statusList.get(i), so reordering one without the other
     * mismatches icon and status in the grid.
     */
    private int[] evaluatingIcons = {R.drawable.credit_phone, R.drawable.credit_register, R.drawable.credit_contact, R.drawable.credit_info};

    @BindView(R.id.phone_viewpager)
    ViewPagerEx mViewPagerPhone;
    /**
     * Number of phone-bill pages last received. The arrow logic treats 0 and 1 alike (both arrows
     * disabled) and uses phoneCount - 1 as the last index.
     */
    private int phoneCount = 0;
    /**
     * Replaced wholesale by the detail response. onPageSelected reads the time of the selected
     * entry, so its size must match what phoneBillAdapter was given.
     */
    private List<CreditEvaluatingDetailBean.UserPhoneInfoBean> phoneInfoList = new ArrayList<>();

    @BindView(R.id.textView_phone_evaluating)
    TextView mTextViewPhoneEvaluating;
    @BindView(R.id.textView_phone_state)
    TextView mTextViewPhoneState;
    @BindView(R.id.textView_phone_month)
    TextView mTextViewPhoneMonth;
    @BindView(R.id.textView_phone_unscramble)
    TextView mTextViewPhoneUnscramble;
    @BindView(R.id.textView_phone_unscramble_detail)
    TextView mTextViewPhoneUnscrambleDetail;

    @BindView(R.id.textView_register_evaluating)
    TextView mTextViewRegisterEvaluating;
    @BindView(R.id.textView_register_state)
    TextView mTextViewRegisterState;
    @BindView(R.id.textView_register_info_num)
    TextView mTextViewRegisterInfoNum;
    @BindView(R.id.textView_register_num)
    TextView mTextViewRegisterNum;
    @BindView(R.id.textView_register_unscramble)
    TextView mTextViewRegisterUnscramble;
    @BindView(R.id.textView_register_unscramble_detail)
    TextView mTextViewRegisterUnscrambleDetail;

    @BindView(R.id.textView_contact_evaluating)
    TextView mTextViewContactEvaluating;
    @BindView(R.id.textView_contact_state)
    TextView mTextViewContactState;
    @BindView(R.id.textView_contact_direct_num)
    TextView mTextViewContactDirectNum;
    @BindView(R.id.textView_contact_indirect_num)
    TextView mTextViewContactIndirectNum;
    @BindView(R.id.textView_contact_unscramble)
    TextView mTextViewContactUnscramble;
    @BindView(R.id.textView_contact_unscramble_detail)
    TextView mTextViewContactUnscrambleDetail;

    @BindView(R.id.textView_info_evaluating)
    TextView mTextViewInfoEvaluating;
    @BindView(R.id.textView_info_state)
    TextView mTextViewInfoState;
    @BindView(R.id.textView_info_phone_num)
    TextView mTextViewInfoPhoneNum;
    @BindView(R.id.textView_info_id_card_num)
    TextView mTextViewInfoIdCardNum;
    @BindView(R.id.textView_info_unscramble)
    TextView mTextViewInfoUnscramble;
    @BindView(R.id.textView_info_unscramble_detail)
    TextView mTextViewInfoUnscrambleDetail;

    /**
     * Built only for the waiting state and stopped when another state is shown or the activity is
     * destroyed.
     */
    private WordJumpAnimator wordJumpAnimator = null;
    /**
     * Created while the activity is constructed, so the delayed state poll runs on the main thread
     * and can touch views directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, which reads ButterKnife-bound fields such as
        // mViewPagerPhone and mGridView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_evaluating);
        butterKnifeUnbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * Finds the views that are not bound by ButterKnife and sizes the phone pager. It creates the
     * three adapters and wires the pager's page listener, then shows the loading page. The data
     * itself is requested later from onResume.
     */
    private void initViews() {
        ImageView leftImg = findViewById(com.garrolia.core.R.id.left_img);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftImg.getLayoutParams();
        // Pushes the back button below the status bar, since initStatusBar applies the status-bar
        // style to this screen.
        lp.topMargin = ClickUtil.getStatusBarHeight(this);
        leftImg.setLayoutParams(lp);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        guiderLayout = findViewById(R.id.guider);
        realityLayout = findViewById(R.id.realityRelativeout);
        issueImage = findViewById(R.id.image_evaluating_issue);
        lookDetailImage = findViewById(R.id.lookDetail);
        // Width comes from UserSession2.screenWidth and height keeps a 145:702 ratio after
        // subtracting 48. For example, a value of 1080 gives (1080 - 48) * 145 / 702 = 213.16,
        // truncated to 213.
        int height = (int) (145f * (UserSession2.screenWidth - 48) / 702f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UserSession2.screenWidth, height);
        mViewPagerPhone.setLayoutParams(params);
        rightArrowImage = findViewById(R.id.image_change_right);
        leftArrowImage = findViewById(R.id.image_change_left);
        recommendListView = findViewById(R.id.noListView);
        recommendListView.setFocusable(false);
        mGridView.setFocusable(false);
        loadMoreButton = findViewById(R.id.loadMoreLoanBtn);
        productTitleView = findViewById(R.id.textView_product);
        productTipView = findViewById(R.id.textView_product_tip);
        recommendAdapter = new CreditRecommendProductAdapter(this);
        recommendListView.setAdapter(recommendAdapter);
        evaluatingAdapter = new CreditEvaluatingAdapter();
        phoneBillAdapter = new PhoneBillAdapter(this);
        mViewPagerPhone.setAdapter(phoneBillAdapter);
        // Paging is driven through the arrow images and onViewClicked, which call setCurrentItem.
        mViewPagerPhone.setEnabled(false);
        // Tapping a grid cell hides the grid and reveals the detailed report. The retract_report
        // click in onViewClicked reverses this.
        evaluatingAdapter.setListener(new CreditEvaluatingAdapter.EvaluatingClickListener() {
            @Override
            public void onEvaluatingClick() {
                // Switch from the grid overview to the detailed report
                mRootDetail.setVisibility(View.VISIBLE);
                mRootGridView.setVisibility(View.GONE);

                Analytics.EventTracker.onEvent(mViewPagerPhone.getContext(), "look_report_detail");
            }
        });
        mViewPagerPhone.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The stored index is what the arrow clicks add to or subtract from.
                currentPhoneIndex = position;
                // The month label changes only when the selected entry has a non-empty time, so a
                // page without one keeps the previous month text.
                if (phoneInfoList != null && phoneInfoList.size() != 0 && !TextUtils.isEmpty(phoneInfoList.get(position).time))
                    mTextViewPhoneMonth.setText(phoneInfoList.get(position).time);
                // With zero or one phone page there is nowhere to move, so both arrows get the
                // normal image and stop taking clicks.
                if (phoneCount == 1 || phoneCount == 0) {
                    leftArrowImage.setImageResource(R.drawable.phone_left_normal);
                    rightArrowImage.setImageResource(R.drawable.phone_right_normal);
                    leftArrowImage.setClickable(false);
                    rightArrowImage.setClickable(false);
                } else {
                    // The right arrow moves to index - 1, so it is disabled on the first page. For
                    // example, with 3 pages, index 0 disables the right arrow, index 1 enables
                    // both, and index 2 disables the left.
                    if (currentPhoneIndex == 0) {
                        rightArrowImage.setImageResource(R.drawable.phone_right_normal);
                        rightArrowImage.setClickable(false);
                    } else {
                        rightArrowImage.setImageResource(R.drawable.phone_right_select);
                        rightArrowImage.setClickable(true);
                    }
                    // The left arrow moves to index + 1, so it is disabled on the last page,
                    // phoneCount - 1.
                    if (currentPhoneIndex == phoneCount - 1) {
                        leftArrowImage.setImageResource(R.drawable.phone_left_normal);
                        leftArrowImage.setClickable(false);
                    } else {
                        leftArrowImage.setImageResource(R.drawable.phone_left_select);
                        leftArrowImage.setClickable(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The loading page stays up until a detail request starts or fails, or until the refresh
        // path replaces it.
        showLoadingPage(R.id.loading, 0);
    }

    // Re-queries the evaluation state while the report is still being generated
    Runnable stateRefreshTask = new Runnable() {
        @Override
        public void run() {
            requestEvaluatingState();
        }
    };

    /**
     * Shared by the no-network and failed pages. Pressing the refresh button shows the loading
     * page again and reruns the account check and state request.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                showLoadingPage(R.id.loading, 1);
                loadData();
            }
        }
    };

    /**
     * Entry point for loading data, called on every resume and on refresh. Without an account id
     * no server call is made, and the guide is shown with type "0".
     */
    private void loadData() {
        if (!TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
            requestEvaluatingState();
        } else {
            showCatState("0");
        }
    }

    /**
     * Shows the guide instead of the radar. Type "2" shows the waiting layout with jumping text
     * and stops the cat animation. Any other type shows the tappable detail image with a repeating
     * animation and stops the text animation. Both paths end by rebuilding the grid from the
     * current status fields.
     */
    private void showCatState(final String type) {
        realityLayout.setVisibility(View.GONE);
        guiderLayout.setVisibility(View.VISIBLE);

        catGifView = findViewById(R.id.cat_gif);
        waitingTextView = findViewById(R.id.textwaiting);
        shenheLayout = findViewById(R.id.shenhe);
        if (!TextUtils.isEmpty(type) && TextUtils.equals("2", type)) {
            lookDetailImage.setVisibility(View.GONE);
            shenheLayout.setVisibility(View.VISIBLE);
            // Animates every character of the waiting text, from 0 to its length, looping once per
            // 1000 units of duration.
            if (wordJumpAnimator != null) {
                wordJumpAnimator.stop();
            }
            wordJumpAnimator = WordJumpAnimator.with(waitingTextView).setRange(0, waitingTextView.getText().toString().length())
                    .setLooping(true).setDuration(1000).build();
            if (catAnimator != null) {
                catAnimator.cancel();
                catAnimator = null;
            }
        } else {
            lookDetailImage.setVisibility(View.VISIBLE);
            shenheLayout.setVisibility(View.GONE);
            if (wordJumpAnimator != null) {
                wordJumpAnimator.stop();
                wordJumpAnimator = null;
            }
            // Created only when absent, so repeated calls for the same state do not stack
            // animators. onPause nulls it so the next resume restarts it.
            if (catAnimator == null) {
                catAnimator = AnimeUtil.createAnimator(lookDetailImage);
                catAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                catAnimator.start();
            }
        }

        // The listener is set on every call, replacing the previous one. Without an account the
        // tap goes to login; otherwise it opens BasicInfoActivity.
        lookDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that ClickUtil.isFastClick reports as too quick, so a double tap
                // does not start two activities.
                if (ClickUtil.isFastClick()) return;

                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    TextViewUtil.startLoginActivity(v.getContext());
                } else {
                    Analytics.EventTracker.onEvent(v.getContext(), "know_your_credit");
                    Intent intent = new Intent(v.getContext(), BasicInfoActivity.class);
                    v.getContext().startActivity(intent);
                }
            }
        });
        refreshEvaluatingGrid();
    }

    /**
     * First-time radar setup, called only while radarView is still null. It finds the radar views
     * and keeps them in fields for updateResultRadar. It wires the update, recommend and expand
     * buttons, sets level styling and vertex labels, and starts the radar's zoom animation.
     */
    public void showResultRadar(float[] radarResults, int level, String comment) {
        guiderLayout.setVisibility(View.GONE);
        realityLayout.setVisibility(View.VISIBLE);
        radarView = findViewById(R.id.radarView);
        resultContentView = findViewById(R.id.resultShowContent);
        radarOutlineLayout = findViewById(R.id.radarViewOutLine);

        findViewById(R.id.updateReportBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;

                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    TextViewUtil.startLoginActivity(v.getContext());
                } else {
                    Analytics.EventTracker.onEvent(v.getContext(), "update_report");
                    Intent intent = new Intent(v.getContext(), BasicInfoActivity.class);
                    v.getContext().startActivity(intent);
                }
            }
        });

        findViewById(R.id.tuijianBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;

                Analytics.EventTracker.onEvent(v.getContext(), "exclusive_loan_recommend");
                startActivity(new Intent(v.getContext(), RecommendProductActivity.class));
            }
        });

        // Toggles the comment text. Hiding it shows the down-arrow image and showing it shows the
        // right-arrow image on the button's end side.
        resultShowButton = findViewById(R.id.resultShowBtn);
        resultShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultContentView.isShown()) {
                    resultContentView.setVisibility(View.GONE);
                    Drawable drawable = EvaluatingActivity.this.getResources().getDrawable(R.drawable.cat_arraw_down);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    resultShowButton.setCompoundDrawables(null, null, drawable, null);
                } else {
                    resultContentView.setVisibility(View.VISIBLE);
                    Drawable drawable = EvaluatingActivity.this.getResources().getDrawable(R.drawable.cat_arraw_right);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    resultShowButton.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });

        // Six icon resources in the order the radar view expects: three smile images, then three
        // radar icons.
        List<Integer> integerList = new ArrayList<>();
        Collections.addAll(integerList, R.mipmap.smile_hao, R.mipmap.smile_yiban, R.mipmap.smile_cha,
                R.mipmap.radaricon_hao, R.mipmap.radaricon_yiban, R.mipmap.radaricon_cha);
        radarView.setVertexIconResid(integerList);
        // The level is stored first and then read back, so the switch uses whatever value
        // RadarView keeps. Levels 1, 2 and 3 each choose a background and label; any other level
        // leaves both unchanged.
        radarView.setLevel(level);
        switch (radarView.getLevel()) {
            case 1:
                radarOutlineLayout.setBackgroundResource(R.mipmap.radarbg_hao);
                resultShowButton.setText("\u8bc4\u6d4b\u826f\u597d");
                break;
            case 2:
                radarOutlineLayout.setBackgroundResource(R.mipmap.radarbg_yiban);
                resultShowButton.setText("\u8bc4\u6d4b\u4e00\u822c");
                break;
            case 3:
                radarOutlineLayout.setBackgroundResource(R.mipmap.radarbg_cha);
                resultShowButton.setText("\u8bc4\u6d4b\u8f83\u5dee");
                break;
        }
        resultContentView.setText(comment);
        // Five vertex labels. Their order matches the five entries of the results array built in
        // requestCreditDetail.
        List<String> strings = new ArrayList<>();
        Collections.addAll(strings, "\u829d\u9ebb\u4fe1\u7528", "\u6ce8\u518c", "\u8054\u7cfb\u4eba",
                "\u4e2a\u4eba\u4fe1\u606f", "\u901a\u8bdd");
        radarView.setVertexText(strings);
        List<Float> floats = new ArrayList<>();
        // Values are copied only when exactly five are given. Any other length yields an empty
        // list and the radar gets no values.
        if (radarResults.length == 5) {
            Collections.addAll(floats, radarResults[0], radarResults[1], radarResults[2], radarResults[3], radarResults[4]);
        }
        // Fill is on, the line is white (0xffffffff), and the point radius and stroke width are
        // converted from 10dp and 2dp to pixels.
        RadarData radarData = new RadarData(floats);
        radarData.setFilled(true);
        radarData.setLineColor(0xffffffff);
        radarData.setRadius(ClickUtil.dp2px(this, 10));
        radarData.setStrokeWidth(ClickUtil.dp2px(this, 2));
        radarView.startAnimation(AnimeUtil.AnimeType.BG_ZOOM, 0, 600, radarData);
    }

    /**
     * Refresh path once the radar exists. It reuses the views found by showResultRadar, restyles
     * them for the new level and comment, and writes new values into the radar's current data
     * without restarting the animation.
     */
    public void updateResultRadar(float[] radarResults, int level, String comment) {
        guiderLayout.setVisibility(View.GONE);
        realityLayout.setVisibility(View.VISIBLE);

        radarView.setLevel(level);
        switch (radarView.getLevel()) {
            case 1:
                radarOutlineLayout.setBackgroundResource(R.mipmap.radarbg_hao);
                resultShowButton.setText("\u8bc4\u6d4b\u826f\u597d");
                break;
            case 2:
                radarOutlineLayout.setBackgroundResource(R.mipmap.radarbg_yiban);
                resultShowButton.setText("\u8bc4\u6d4b\u4e00\u822c");
                break;
            case 3:
                radarOutlineLayout.setBackgroundResource(R.mipmap.radarbg_cha);
                resultShowButton.setText("\u8bc4\u6d4b\u8f83\u5dee");
                break;
        }
        resultContentView.setText(comment);
        List<Float> floats = new ArrayList<>();
        if (radarResults.length == 5) {
            Collections.addAll(floats, radarResults[0], radarResults[1], radarResults[2], radarResults[3], radarResults[4]);
        }
        // When the radar view has no data object, the new values are dropped and only the level,
        // background and texts change.
        RadarData radarData = radarView.getRadarData();
        if (radarData != null) {
            radarData.setValues(floats);
        }
    }


    /**
     * Fetches the full report for the current account. The response fills the four report
     * sections, the phone-bill pager and the four status fields, then builds the five radar values
     * and the grade. It draws the radar the first time and updates it afterwards.
     */
    private void requestCreditDetail() {
        Map<String, String> params = new HashMap<>(1);
        params.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getPersonageReport(this, params, new ResponseCallback<CreditEvaluatingDetailBean>() {
            @Override
            public void onSuccess(Context context, CreditEvaluatingDetailBean creditEvaluatingDetailBean) {
                // The loading page is hidden as soon as any response arrives, even a null body,
                // which leaves the report views as they were.
                hideLoadingPage();
                if (creditEvaluatingDetailBean != null) {
                    // The field gets "5" on empty input for the grid, but the raw value is what
                    // setEvaluationStyle receives on the next line.
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.userRegisterStatus)) {
                        registerStatus = creditEvaluatingDetailBean.userRegisterStatus;
                    } else {
                        registerStatus = "5";
                    }
                    TextViewUtil.setEvaluationStyle(context, creditEvaluatingDetailBean.userRegisterStatus, mTextViewRegisterState, mTextViewRegisterEvaluating);
                    TextViewUtil.setTextWithSuffix(mTextViewRegisterInfoNum, creditEvaluatingDetailBean.searchedOrgCnt, "\u6b21");
                    TextViewUtil.setTextWithSuffix(mTextViewRegisterNum, creditEvaluatingDetailBean.userRegisterAmount, "\u4e2a");
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.userRegisterTatile)) {
                        // The fixed prefix is joined to the server title, and its first four
                        // characters are drawn at 15dp through AbsoluteSizeSpan with dip set to
                        // true.
                        SpannableString spannableString = new SpannableString("\u7ba1\u5bb6\u89e3\u8bfb\uff1a" + creditEvaluatingDetailBean.userRegisterTatile);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewRegisterUnscramble.setText(spannableString);
                    }
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.userRegisterText))
                        mTextViewRegisterUnscrambleDetail.setText(creditEvaluatingDetailBean.userRegisterText);

                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.blacklistCntStatus)) {
                        blacklistStatus = creditEvaluatingDetailBean.blacklistCntStatus;
                    } else {
                        blacklistStatus = "5";
                    }
                    TextViewUtil.setEvaluationStyle(context, creditEvaluatingDetailBean.blacklistCntStatus, mTextViewContactState, mTextViewContactEvaluating);
                    TextViewUtil.setTextWithSuffix(mTextViewContactDirectNum, creditEvaluatingDetailBean.contactsClass1BlacklistCnt, "\u4e2a");
                    TextViewUtil.setTextWithSuffix(mTextViewContactIndirectNum, creditEvaluatingDetailBean.contactsClass2BlacklistCnt, "\u4e2a");
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.blacklistCntTatile)) {
                        SpannableString spannableString = new SpannableString("\u7ba1\u5bb6\u89e3\u8bfb\uff1a" + creditEvaluatingDetailBean.blacklistCntTatile);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewContactUnscramble.setText(spannableString);
                    }
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.blacklistCntText))
                        mTextViewContactUnscrambleDetail.setText(creditEvaluatingDetailBean.blacklistCntText);

                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.shareStatus)) {
                        shareStatus = creditEvaluatingDetailBean.shareStatus;
                    } else {
                        shareStatus = "5";
                    }
                    TextViewUtil.setEvaluationStyle(context, creditEvaluatingDetailBean.shareStatus, mTextViewInfoState, mTextViewInfoEvaluating);
                    TextViewUtil.setTextWithSuffix(mTextViewInfoPhoneNum, creditEvaluatingDetailBean.phoneShare, "\u6b21");
                    TextViewUtil.setTextWithSuffix(mTextViewInfoIdCardNum, creditEvaluatingDetailBean.idcardShare, "\u6b21");
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.shareTatile)) {
                        SpannableString spannableString = new SpannableString("\u7ba1\u5bb6\u89e3\u8bfb\uff1a" + creditEvaluatingDetailBean.shareTatile);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewInfoUnscramble.setText(spannableString);
                    }
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.shareText))
                        mTextViewInfoUnscrambleDetail.setText(creditEvaluatingDetailBean.shareText);


                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.phoneStatus)) {
                        phoneStatus = creditEvaluatingDetailBean.phoneStatus;
                    } else {
                        phoneStatus = "5";
                    }

                    // A non-empty phone list fills the pager and resets the arrows for page 0. The
                    // left arrow is enabled only when there is more than one page, and the right
                    // arrow stays disabled, matching onPageSelected at index 0.
                    if (creditEvaluatingDetailBean.userPhoneInfo != null && creditEvaluatingDetailBean.userPhoneInfo.size() != 0) {
                        if (creditEvaluatingDetailBean.userPhoneInfo.size() > 1) {
                            leftArrowImage.setImageResource(R.drawable.phone_left_select);
                            leftArrowImage.setClickable(true);
                            rightArrowImage.setImageResource(R.drawable.phone_right_normal);
                            rightArrowImage.setClickable(false);
                        } else {
                            leftArrowImage.setImageResource(R.drawable.phone_left_normal);
                            leftArrowImage.setClickable(false);
                            rightArrowImage.setImageResource(R.drawable.phone_right_normal);
                            rightArrowImage.setClickable(false);
                        }

                        // phoneCount and phoneInfoList are set together with the adapter data, so
                        // the page listener and arrows see the same list the pager shows.
                        phoneCount = creditEvaluatingDetailBean.userPhoneInfo.size();
                        phoneInfoList = creditEvaluatingDetailBean.userPhoneInfo;
                        mViewPagerPhone.setVisibility(View.VISIBLE);
                        phoneBillAdapter.setData(creditEvaluatingDetailBean.userPhoneInfo);
                        currentPhoneIndex = 0;
                        mViewPagerPhone.setCurrentItem(0, false);
                        // The month label starts from the first entry, because the pager is on
                        // page 0 after new data.
                        if (!TextUtils.isEmpty(creditEvaluatingDetailBean.userPhoneInfo.get(0).time))
                            mTextViewPhoneMonth.setText(creditEvaluatingDetailBean.userPhoneInfo.get(0).time);
                    } else {
                        // With no phone data the pager is hidden and phoneCount is 0, so
                        // onPageSelected keeps both arrows disabled.
                        phoneCount = 0;
                        mViewPagerPhone.setVisibility(View.GONE);
                    }

                    TextViewUtil.setEvaluationStyle(context, creditEvaluatingDetailBean.phoneStatus, mTextViewPhoneState, mTextViewPhoneEvaluating);
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.phoneTatile)) {
                        SpannableString spannableString = new SpannableString("\u7ba1\u5bb6\u89e3\u8bfb\uff1a" + creditEvaluatingDetailBean.phoneTatile);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewPhoneUnscramble.setText(spannableString);
                    }
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.phoneText))
                        mTextViewPhoneUnscrambleDetail.setText(creditEvaluatingDetailBean.phoneText);

                    // One radar value per vertex, in the order of the vertex labels
                    float[] results = new float[5];
                    // Grade defaults to 1 when generalComment is empty, which selects the level-1
                    // styling in the radar.
                    int grade = 1;

                    // Each radar value comes from mapStatusToScore, or 1 when the status is empty.
                    // For example, statuses "1", "2", empty, "3", "7" give 9.9, 8, 1, 6, 1.
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.zhiMaStatus)) {
                        results[0] = mapStatusToScore(Integer.parseInt(creditEvaluatingDetailBean.zhiMaStatus));
                    } else {
                        results[0] = 1;
                    }

                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.userRegisterStatus)) {
                        results[1] = mapStatusToScore(Integer.parseInt(creditEvaluatingDetailBean.userRegisterStatus));
                    } else {
                        results[1] = 1;
                    }
                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.blacklistCntStatus)) {
                        results[2] = mapStatusToScore(Integer.parseInt(creditEvaluatingDetailBean.blacklistCntStatus));
                    } else {
                        results[2] = 1;
                    }

                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.shareStatus)) {
                        results[3] = mapStatusToScore(Integer.parseInt(creditEvaluatingDetailBean.shareStatus));
                    } else {
                        results[3] = 1;
                    }

                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.phoneStatus)) {
                        results[4] = mapStatusToScore(Integer.parseInt(creditEvaluatingDetailBean.phoneStatus));
                    } else {
                        results[4] = 1;
                    }

                    if (!TextUtils.isEmpty(creditEvaluatingDetailBean.generalComment))
                        grade = Integer.parseInt(creditEvaluatingDetailBean.generalComment);
                    // radarView is assigned only inside showResultRadar, so the first response
                    // builds and animates the radar and later ones only update it.
                    if (radarView == null) {
                        showResultRadar(results, grade, creditEvaluatingDetailBean.generalCommentText);
                    } else {
                        updateResultRadar(results, grade, creditEvaluatingDetailBean.generalCommentText);
                    }
                }
            }

            // Maps status 1 to 9.9, 2 to 8 and 3 to 6. Every other number, including 0 and 5, maps
            // to 1, the same as an empty status.
            public float mapStatusToScore(int status) {
                return status == 1 ? 9.9f : status == 2 ? 8 : status == 3 ? 6 : 1;
            }

            // Runs before the response, so the grid shows the status fields as they stood before
            // this request.
            @Override
            public void onStart(Context context) {
                refreshEvaluatingGrid();
                hideLoadingPage();
            }

            // On failure the toast shows the message, both phone arrows are disabled, and the grid
            // is rebuilt from the last known statuses.
            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
                leftArrowImage.setImageResource(R.drawable.phone_left_normal);
                leftArrowImage.setClickable(false);
                rightArrowImage.setImageResource(R.drawable.phone_right_normal);
                rightArrowImage.setClickable(false);
                refreshEvaluatingGrid();
                hideLoadingPage();
            }
        });
    }

    /**
     * Asks the server which stage the account's evaluation is in and routes the screen by its
     * status string. An empty status, missing detail info or an unlisted value changes nothing.
     */
    private void requestEvaluatingState() {
        Map<String, String> params = new HashMap<>(1);
        params.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getPersonalDataState(this, params, new ResponseCallback<CreditEvaluatingStateBean>() {
            @Override
            public void onSuccess(Context context, CreditEvaluatingStateBean creditEvaluatingStateBean) {
                if (creditEvaluatingStateBean != null && creditEvaluatingStateBean.accountDetailInfo != null && !TextUtils.isEmpty(creditEvaluatingStateBean.accountDetailInfo.jxlStatus)) {
                    switch (creditEvaluatingStateBean.accountDetailInfo.jxlStatus) {
                        // Statuses "0" and "1" show the same guide page with the animated detail
                        // image and hide the help icon.
                        case "0":
                        case "1":
                            showCatState("0");
                            issueImage.setVisibility(View.GONE);
                            break;
                        // Status "2" is the waiting state. Each such response schedules one
                        // stateRefreshTask, which calls this method again, so polling continues
                        // until another status comes back or onPause or onDestroy removes the callback.
                        case "2":
                            // Poll the state again in three minutes
                            handler.removeCallbacks(stateRefreshTask);
                            handler.postDelayed(stateRefreshTask, 3 * 60 * 1000);
                            showCatState("2");
                            issueImage.setVisibility(View.GONE);
                            break;
                        // Status "3" has a report: the detail and the recommended products are
                        // requested in parallel, and the help icon becomes visible.
                        case "3":
                            requestCreditDetail();

                            requestRecommendProducts();

                            issueImage.setVisibility(View.VISIBLE);
                            break;
                        // Status "4" shows the guide page and also opens the credit error dialog.
                        case "4":
                            showCatState("0");
                            DialogUtils.showCreditErrorDialog(EvaluatingActivity.this);
                            issueImage.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {

                ToastUtils.show(msg);
            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);
                // The tip code "10002" with no available network leads to the no-network page.
                // Every other tip leads to the failed page, and both retry through
                // refreshClickListener.
                if (msg.equals("10002") && !NetworkUtil.isNetworkAvailable(EvaluatingActivity.this)) {
                    showNoNetworkPage(R.id.loading, refreshClickListener, 1);
                } else {
                    showFailedPage(R.id.loading, refreshClickListener, 1);
                }
            }
        });
    }

    /**
     * Loads the first page of recommended products, two per page. The section title, tip, list and
     * load-more button are shown only when the list is non-empty.
     */
    private void requestRecommendProducts() {
        Map<String, String> params = new HashMap<>(3);
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("pageIndex", "1");
        params.put("pageSize", "2");
        ApiClient.getRecommendProducts(this, params, new ResponseCallback<RecommendProductBean>() {
            @Override
            public void onSuccess(Context context, RecommendProductBean recommendProductBean) {
                // A null body, a null list and an empty list are treated alike: the whole
                // recommendation section is hidden.
                if (recommendProductBean == null
                        || recommendProductBean.recommendList == null
                        || recommendProductBean.recommendList.size() == 0) {
                    loadMoreButton.setVisibility(View.GONE);
                    productTitleView.setVisibility(View.GONE);
                    productTipView.setVisibility(View.GONE);
                    recommendListView.setVisibility(View.GONE);
                } else {
                    loadMoreButton.setVisibility(View.VISIBLE);
                    productTitleView.setVisibility(View.VISIBLE);
                    productTipView.setVisibility(View.VISIBLE);
                    recommendListView.setVisibility(View.VISIBLE);
                    recommendAdapter.setProducts(recommendProductBean.recommendList);
                }

            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Rebuilds the four grid cells from the current status fields. Cell i takes the name at index
     * i of R.array.credit_evaluating_name, which must hold at least four entries, along with
     * statusList.get(i) and evaluatingIcons[i].
     */
    private void refreshEvaluatingGrid() {
        if (statusList != null && statusList.size() != 0) statusList.clear();
        statusList.add(phoneStatus);
        statusList.add(registerStatus);
        statusList.add(blacklistStatus);
        statusList.add(shareStatus);

        evaluatingBeans.clear();
        // The loop bound of 4 matches the four status fields and the four icons.
        for (int i = 0; i < 4; i++) {
            CreditEvaluatingBean evaluatingBean = new CreditEvaluatingBean();
            evaluatingBean.evaluatingName = ResourceUtil.getStringArray(R.array.credit_evaluating_name)[i];
            if (statusList != null && statusList.size() != 0)
                evaluatingBean.state = statusList.get(i);
            evaluatingBean.img = evaluatingIcons[i];
            evaluatingBeans.add(evaluatingBean);
        }

        // The adapter is set again before its data, so the grid rebinds to the newly built list on
        // each call.
        mGridView.setAdapter(evaluatingAdapter);
        evaluatingAdapter.setData(evaluatingBeans);
    }

    /**
     * Handles the bound click targets. The arrows step the pager by one page, retract_report
     * returns to the grid, and the help icon and load-more button are guarded against fast repeat
     * taps.
     */
    @OnClick({R.id.image_change_left, R.id.image_change_right, R.id.retract_report,
            R.id.loadMoreLoanBtn, R.id.image_evaluating_issue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_change_left:
                // Left moves forward and right moves back. onPageSelected makes each arrow
                // non-clickable at the end it cannot go past.
                mViewPagerPhone.setCurrentItem(currentPhoneIndex + 1);
                break;
            case R.id.image_change_right:
                mViewPagerPhone.setCurrentItem(currentPhoneIndex - 1);
                break;
            case R.id.retract_report:
                mRootDetail.setVisibility(View.GONE);
                mRootGridView.setVisibility(View.VISIBLE);
                break;
            case R.id.image_evaluating_issue:
                if (ClickUtil.isFastClick()) return;

                DialogUtils.showEvaluatingIssueDialog(this);
                break;
            case R.id.loadMoreLoanBtn:
                if (ClickUtil.isFastClick()) return;

                Analytics.EventTracker.onEvent(view.getContext(), "look_more_recommend_product");
                startActivity(new Intent(view.getContext(), RecommendProductActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // Data is reloaded on every resume, so returning from BasicInfoActivity or login shows the
        // new state.
        super.onResume();
        butterKnifeUnbinder = ButterKnife.bind(this);
        loadData();
    }

    @Override
    public void onPause() {
        // Stops the repeating detail-image animation while hidden. Setting it to null lets
        // showCatState create a new one on the next resume.
        super.onPause();
        handler.removeCallbacks(stateRefreshTask);
        if (catAnimator != null) {
            catAnimator.cancel();
            catAnimator = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both animators and removes any pending stateRefreshTask, so the delayed state
        // request cannot run after the activity is gone.
        super.onDestroy();
        butterKnifeUnbinder.unbind();
        if (wordJumpAnimator != null) {
            wordJumpAnimator.stop();
            wordJumpAnimator = null;
        }
        if (catAnimator != null) {
            catAnimator.cancel();
            catAnimator = null;
        }
        handler.removeCallbacks(stateRefreshTask);
    }
}
