/*
 * Shows one loan product's details on a pager tab by fetching the product detail and a
 * related-posts list, then filling the amount, rate and time figures, condition tags, application
 * steps, similar products and the comment and article buttons. onCreate reads productId and
 * registers for EventBus, initViews binds the views and calls refreshData, and refreshData runs
 * requestDetail and loadRecommendList. The detail response sets productName, articleLink,
 * articleId and loanDetail, which the click handlers read later. A RefreshEvent with status 0, a
 * retry click or a resume reload the data again.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.NoListView.NoListView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailDiscussActivity;
import com.garrolia.dkw.adapter.LoanDetailProductAdapter;
import com.garrolia.dkw.adapter.LoanDetailRaidersAdapter;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.RecommendListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.eventbus.CommentBus;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.AutoFlowlayoutTags;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**贷款中心界面**/
@Deprecated
public class LoanDetailFragment extends PagerFragment implements View.OnClickListener {

    private TextView tvMaxAmount, tvRate, tvFastTime;
    private AutoFlowlayoutTags conditionTags;
    private NoListView raidersList, productList;
    private TextView applyText, commentText, rateLabel;
    private ImageView articleButton;
    private TextView verifyDetailText, guideText;
    private TextView moreStrategyText;
    private WrapLinearLayoutContainerView containerLayout;
    private TextView tipText;
    private LoanDetailRaidersAdapter raidersAdapter;
    private LoanDetailProductAdapter productAdapter;
    /**
     * Read from the fragment arguments in onCreate and sent with both requests.
     */
    private String productId;
    /**
     * Empty until the first detail response, so apply and calculator tracking before then gets no
     * product name.
     */
    private String productName;
    private String articleLink;
    private String articleId;
    private LoadDetailListener detailListener;
    /**
     * Null until a detail response with at least one productDetail arrives, and passed as-is to
     * the calculator screen.
     */
    private LoanDetailBean loanDetail;

    /**
     * Passed to every loading, failed and no-network page call, and never changed in this class.
     */
    private int loadState = 1;

    /**
     * Must be set before a detail response succeeds, because onSuccess calls the listener without
     * a null check.
     */
    public void setOnLoadDetailListener(LoadDetailListener listener) {
        this.detailListener = listener;
    }

    @Override
    protected void initViews(View view) {
        // The views must be bound first, because both request callbacks write straight into them.
        findViews(view);
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing "productId" key leaves
        // productId null.
        productId = getArguments().getString("productId");
        // Paired with the unregister in onDestroy, so RefreshEvent is received for the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host, so this fragment must live inside LoanDetailActivity.
        Analytics.EventTracker.trackProductEvent(getContext(), ((LoanDetailActivity) getActivity()).sourcePage, productId, "product_detail_tab");
        // Paired with onPageEnd in onPause so the page timing covers only the visible period.
        MobclickAgent.onPageStart("LoanDetailFragment");
        // raidersAdapter is created in findViews, so this refresh skips the first resume before
        // the views exist.
        if(raidersAdapter!=null)
            loadRecommendList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanDetailFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Only status 0 triggers a reload; any other status or a null event is ignored.
        if (event != null && event.getStatus() == 0) {
            refreshData();
        }
    }

    private void findViews(View view) {
        ((ScrollView) view.findViewById(R.id.prsv_refresh)).smoothScrollTo(0, 0);
		tvMaxAmount = (TextView) view.findViewById(R.id.tv_maxamount);
		tvRate = (TextView) view.findViewById(R.id.tv_rate);
		tvFastTime = (TextView) view.findViewById(R.id.tv_thefasttime);
		// The medium DIN face is used for the three large figures, and the regular face below is
		// used for their labels and the rate label.
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "DIN-Medium.otf");
		tvMaxAmount.setTypeface(tf);
		tvRate.setTypeface(tf);
		tvFastTime.setTypeface(tf);
		Typeface type = Typeface.createFromAsset(getContext().getAssets(), "DIN-Regular.otf");
		((TextView) view.findViewById(R.id.label_max_amount_tv)).setTypeface(type);
		((TextView) view.findViewById(R.id.label_fast_time_tv)).setTypeface(type);
		conditionTags = (AutoFlowlayoutTags) view.findViewById(R.id.ft_condition);
        // Clears any leftover tags before the detail response fills them.
        conditionTags.removeAllViews();
        containerLayout = view.findViewById(R.id.lcContainer);
		containerLayout.setType(1);
		verifyDetailText = (TextView) view.findViewById(R.id.verifyDetailContainer);
		guideText = (TextView) view.findViewById(R.id.guideContainer);
		moreStrategyText = (TextView) view.findViewById(R.id.tv_moregl);
		raidersList = (NoListView) view.findViewById(R.id.nlv_raiders);
		// Adapters are created here, so onResume can treat a non-null raidersAdapter as a sign
		// that the views are ready.
		raidersAdapter = new LoanDetailRaidersAdapter(getContext());
		raidersList.setAdapter(raidersAdapter);
		tipText = (TextView) view.findViewById(R.id.tv_tip);
		productList = (NoListView) view.findViewById(R.id.nlv_product);
		productAdapter = new LoanDetailProductAdapter(getContext());
		productList.setAdapter(productAdapter);
		applyText = (TextView) view.findViewById(R.id.tv_apply);
		commentText = (TextView) view.findViewById(R.id.tv_comment);
		rateLabel = (TextView) view.findViewById(R.id.tv_rating);
		rateLabel.setTypeface(type);
        articleButton = view.findViewById(R.id.gonglvBtn);
        // Every clickable view routes to onClick, which dispatches on the view id.
        articleButton.setOnClickListener(this);
		commentText.setOnClickListener(this);
		moreStrategyText.setOnClickListener(this);
		applyText.setOnClickListener(this);
		view.findViewById(R.id.calculate_ly).setOnClickListener(this);
    }

    /**
     * Also used by the retry listener and by RefreshEvent, so each call re-issues both requests.
     */
    private void refreshData() {
        requestDetail();
        loadRecommendList();
    }

    /**
     * 单一产品的具体详情
     */
    public void requestDetail() {
        // Shows the loading page over R.id.root until the callback's onStart hides it.
        showLoadingPageAt(R.id.root, loadState);
        ApiClient.getProductType(getContext(), productId, UserSession.getInstance().getPhoneNumber(), "2.0", new ResponseCallback<LoanDetailBean>() {
            @Override
            public void onSuccess(Context context, final LoanDetailBean bean) {

                if(bean!=null){
                    // Only the first productDetail entry is used; if the list is empty this whole
                    // block is skipped, but productlist below is still applied.
                    if(bean.productDetail!=null && bean.productDetail.size()>0){
                        loanDetail = bean;
                        detailListener.onDetailLoaded(loanDetail);
                        LoanDetailBean.ProductDetailBean productDetail = bean.productDetail.get(0) ;
                        //"产品的关键属性，1：日利息，2：月利息，3：年利息",
                        if(productDetail.rateType != 0) {
                            switch (productDetail.rateType){
                                case 1 :
                                    rateLabel.setText("日利率(%)");
                                    break;
                                case 2 :
                                    rateLabel.setText("月利率(%)");
                                    break;
                                case 3:
                                    rateLabel.setText("年利率(%)");
                                    break;
                                default:
                                    rateLabel.setText("日利率(%)");
                                    break;
                            }
                        }else{
                            rateLabel.setText("日利率(%)");
                        }

                        verifyDetailText.setText(productDetail.auditDesc);
                        guideText.setText(productDetail.remark);
                        if(!TextUtils.isEmpty(productDetail.loanRangeMax)) {
                            String str = productDetail.loanRangeMax;
                            // Values of five or more characters are shown in units of ten
                            // thousand: "50000" becomes 50000 / 10000 = 5, which formats as
                            // "5.00万", and the span then shrinks only the last character "万" to
                            // 16dp. Shorter values such as "9999" are shown unchanged.
                            if (str.length() >= 5) {
                                double s = Double.parseDouble(str);
                                DecimalFormat df = new DecimalFormat("######0.00");
                                str = df.format(s / 10000) + "万";
                                SpannableString spannableStr = new SpannableString(str);
                                spannableStr.setSpan(new AbsoluteSizeSpan(16, true), spannableStr.length() - 1, spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvMaxAmount.setText(spannableStr);
                            } else {
                                tvMaxAmount.setText(productDetail.loanRangeMax);
                            }
                        }
                        if(!TextUtils.isEmpty(productDetail.dayRate)) {
                            // The stored rate is scaled by 100 and shown with three decimals, so
                            // "0.0005" gives about 0.05 and is shown as "0.050". A non-numeric
                            // value throws NumberFormatException.
                            tvRate.setText(String.format("%s" , String.format("%.3f", Float.valueOf(String.valueOf(Float.valueOf(productDetail.dayRate) * 100)))));
                        }
                        if(!TextUtils.isEmpty(productDetail.loanTime)) {
                            String srt = String.format("%s小时", productDetail.loanTime);
                            SpannableString spannableStr = new SpannableString(srt);
                            // For "24" the text becomes "24小时", and the span sizes the last two
                            // characters, "小时", at 16dp.
                            spannableStr.setSpan(new AbsoluteSizeSpan(16, true), spannableStr.length() - 2, spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvFastTime.setText(spannableStr);
                        }
                        // The steps are split on ASCII commas first. If no ASCII comma is present,
                        // the full-width comma is tried, and if neither is present the
                        // single-element array from the first split is kept. For example,
                        // "a|x，b|y" gives two steps. Any exception while building the steps is
                        // printed and skipped.
                        if(!TextUtils.isEmpty(productDetail.applyProcess)){
                            String applys = productDetail.applyProcess ;
                            String [] applyProcess = null ;
                            try{
                                if(!TextUtils.isEmpty(applys)) {
                                    applyProcess = applys.split(",");
                                    if(applyProcess == null || applyProcess.length == 0 || !applys.contains(",")){
                                        if(applys.contains(",")) {
                                            applyProcess = applys.split(",");
                                        }
                                        if(applys.contains("，")) {
                                            applyProcess = applys.split("，");
                                        }
                                    }
                                    if(applyProcess!=null && applyProcess.length > 0) {
                                        showConditionTags(applyProcess);
                                    }
                                }
                            }catch (Exception e){ e.printStackTrace(); }
                        }

                        // The conditions are split only on ASCII commas, and each piece becomes
                        // one tag.
                        if(bean.productDetail.get(0).applyCon != null) {
                            String[] conditionTags = productDetail.applyCon.split(",");
                            LoanDetailFragment.this.conditionTags.setTags(conditionTags);
                        }

                        // The name is taken only from the first response and then triggers one
                        // more recommendation request; later refreshes keep the first name.
                        if(TextUtils.isEmpty(productName)){
                            productName = bean.productDetail.get(0).productName;
                            loadRecommendList();
                        }
                        //判断产品是否能评论-已经评论不能再次评论
                        if(!TextUtils.isEmpty(productDetail.isOpinionFeedback) &&
                                TextUtils.equals("2", productDetail.isOpinionFeedback)){
                            EventBus.getDefault().post(new CommentBus());
                            commentText.setClickable(false);
                            commentText.setText("已评论");
                            commentText.setTextColor(Color.parseColor("#b2b2b2"));
                        }
                        // The article button needs both a link and an id; if either is missing it
                        // is hidden, and nothing in this class shows it again.
                        if(!TextUtils.isEmpty(productDetail.recommendArticleLinkH) &&
                                !TextUtils.isEmpty(productDetail.recommendArticleId)){
                            articleLink = productDetail.recommendArticleLinkH ;
                            articleId = productDetail.recommendArticleId ;
                        }else{
                            articleButton.setVisibility(View.GONE);
                        }
                    }

                    // 推荐同类产品
                    if(bean.productlist!=null&&bean.productlist.size()>0) {
                        // An empty or missing list leaves the adapter's previous items in place.
                        productAdapter.setItems(bean.productlist);
                    }

                }
            }

            @Override
            public void onStart(Context context) {
                // Hides the loading page as soon as the request reports its start.
                hideLoadingPage();
            }

            // Nothing happens here; error pages are shown only through onTip.
            @Override
            public void onFailure(Context context, String msg) {
            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);
                // Tip "10002" while offline shows the no-network page, and any other tip shows the
                // failed page. Both pages use retryListener to call refreshData.
                if (msg.equals("10002") && !NetworkUtil.isNetworkAvailable(getContext())) {
                    showNoNetworkPage(R.id.root, retryListener, loadState);
                } else
                    showFailedPage(R.id.root, retryListener, loadState);
            }
        });
    }


    /**
     * Builds one step view per entry in the form "icon|text", and entries without "|" are skipped.
     */
    public void showConditionTags(String[] applyProcess) {
        // 每一项为 "图标地址|文字说明"
        if(containerLayout.getChildCount()>0){
            containerLayout.removeAllViews();
        }
        for (int i=0; i<applyProcess.length; i++){
            if(!TextUtils.isEmpty(applyProcess[i]) && applyProcess[i].contains("|")) {
                String[] applyProcess2 = applyProcess[i].split("\\|");
                // The split drops trailing empty strings, so "url|" yields one element and the
                // whole entry "url|" is shown as text with no icon. "|text" yields ["", "text"],
                // which shows the text and loads no image.
                if(applyProcess2 == null || applyProcess2.length < 2){
                    applyProcess2 = new String[]{"",applyProcess[i]};
                }
                View  view = LayoutInflater.from(getContext()).inflate(R.layout.shenqingtiaojian_item, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(applyProcess2[1]);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                if(!TextUtils.isEmpty(applyProcess2[0])){
                    ImageLoader.loadImageWithPlaceholder(applyProcess2[0], icon, R.drawable.imgbg_defalut);
                }
                ImageView rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
                containerLayout.addView(view);
                // The arrow is shown for every index except the last one in the array.
                if(i < applyProcess.length - 1){
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 加载相关的推荐列表
     */
    public void loadRecommendList() {
        Map<String,String> map = new HashMap<>();
        map.put("productId",productId);
        // accountId carries the phone number from UserSession.
        map.put("accountId",UserSession.getInstance().getPhoneNumber());
        ApiClient.getRelatedPosts(getContext(),map, new ResponseCallback<List<RecommendListBean>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<RecommendListBean> result) {
                // A non-empty list fills the adapter and hides the tip. A null or empty result
                // instead puts an empty list in the adapter and shows the tip.
                if(result!=null&&result.size()>0&&raidersAdapter!=null) {
                    raidersAdapter.setItems(result);
                    tipText.setVisibility(View.GONE);
                }else{
                    if (result != null) {
                        result.clear();
                    } else {
                        result = new ArrayList<>();
                    }
                    raidersAdapter.setItems(result);
                    tipText.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before any tracking or navigation runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_apply: //立即申请
                SensorsTracker.trackCustH5ClickWithRejectFlag(productName,"管家商户详情页");
                // With a token present, the apply click is tracked and the host switches to tab 0.
                // The static fields record when and what was applied for. Without a token the
                // login dialog opens instead.
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    Analytics.EventTracker.trackEvent(getContext(), CommonUtils.toPinyin(productName));
                    Analytics.EventTracker.trackApplyClick(getContext(), productId, productName);
                    // Switching to tab 0 moves the user to the application tab. The static
                    // pageStartTime, applyProductId and applyProductName record this apply for the
                    // hosting activity to read later.
                    if(getActivity()!=null && getActivity() instanceof LoanDetailActivity) {
                        LoanDetailActivity activity = (LoanDetailActivity) getActivity();
                        if (activity != null && activity.tabLayout != null)
                            activity.tabLayout.setCurrentTab(0);
                    }
                    LoanDetailActivity.pageStartTime = System.currentTimeMillis();
                    LoanDetailActivity.applyProductId = productId;
                    LoanDetailActivity.applyProductName = productName;
                } else {
                    DialogUtils.startLogin(getActivity(), null);
                }

                break;

            case R.id.tv_comment://评论
                // Casts the view's context, so the comment button only works while hosted in
                // LoanDetailActivity.
                String from = ((LoanDetailActivity) getContext()).sourcePage ;
                Analytics.EventTracker.trackProductEvent(getContext(), from, productId, "product_detail_comment");
                intent = new Intent(v.getContext(), LoanDetailDiscussActivity.class);
                intent.putExtra("mProductId", productId);
                // feedbackType "0" is passed along with the product id to the discussion screen.
                intent.putExtra("feedbackType", "0");

                v.getContext().startActivity(intent);
                break;
            case R.id.gonglvBtn: //打开推荐文章
                if(!TextUtils.isEmpty(articleLink) && !TextUtils.isEmpty(articleId)){
                    String url = articleLink;
                    // A "?" is always appended to the link. With link "L", account 42 and article
                    // 7 a logged-in user gets "L?userId=42&articleId=7", and a logged-out user
                    // gets "L?userId=&articleId=7".
                    url = !TextUtils.isEmpty(UserAccount.token)? url + "?userId=" + UserAccount.accountId + "&articleId=" + articleId: url + "?userId=" + "&articleId=" + articleId;
                    CommonUtils.openUrl(v.getContext(), url);
                }else {
                    return;
                }
                break;
            case R.id.tv_moregl:
                // The host finishes first, and then the main screen is opened with CLEAR_TOP at
                // index "3" and the static fromLoanDetail flag set.
                getActivity().finish();
                Analytics.EventTracker.trackEvent(getContext(), "loan_detail_strategy");
                MainActivityChris.fromLoanDetail = true;
                intent = new Intent(v.getContext(), MainActivityChris.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", "3");
                startActivity(intent);
                break;
            case R.id.calculate_ly:
                SensorsTracker.trackCustH5ClickWithRejectFlag(productName,"管家计算器");
                Analytics.EventTracker.trackCalculatorClick(getContext(),productId,productName);

                // A tracker entry with areaId "3" and the product id as pageId is saved before the
                // calculator opens.
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "app://community.example");
                trackerEntity.areaId = "3";
                trackerEntity.pageId = productId;
                TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);

                intent = new Intent(getContext(), CounterActivity.class);
                // If no detail has loaded yet, the calculator receives a null bean.
                intent.putExtra("bean", loanDetail);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_detail;
    }

    /**
     * Called once for each successful detail response whose productDetail list is non-empty,
     * before any view is updated.
     */
    public interface LoadDetailListener {

        void onDetailLoaded(LoanDetailBean loanDetail);
    }

    /**
     * Handed to the failed and no-network pages, and it reloads only when the tapped view is
     * refresh_btn.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                refreshData();
            }
        }
    };

}
