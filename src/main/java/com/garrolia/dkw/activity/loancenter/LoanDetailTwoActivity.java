/*
 * Shows one loan product's detail screen: a header with logo and name, a pager holding a single
 * web-page fragment tab, a strip of up to five logos from the last-viewed products, and a "more"
 * popup that offers sharing or browsing. onCreate reads the intent, binds views and builds the
 * pager, then starts independent API requests. Their callbacks fill the header and the share data,
 * draw the logo strip, show a points dialog and record the browse. The static fields sourceFrom,
 * applyProductId, applyProductName and pageStartTime outlive any one instance and are reset in onDestroy. The
 * back button and back key let the web fragment go back through its history before the screen
 * finishes.
 */
package com.garrolia.dkw.activity.loancenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.fragment.LoanProductH5Fragment;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.garrolia.dkw.views.tablayout.listener.OnTabSelectListener;
import com.tencent.open.utils.Global;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class LoanDetailTwoActivity extends BaseActivity {
    /**
     * Epoch milliseconds. onResume only acts when this is nonzero, then clears it. onDestroy also
     * clears it.
     */
    public static long pageStartTime;
    public SlidingTabLayout tabLayout;
    private ViewPagerEx viewPager;
    private TextView tvShare;
    private LinearLayout ll_new_pro;
    /**
     * Reassigned for every logo in loadRecentLogos, so each view gets its own params object.
     */
    private LinearLayout.LayoutParams logoLayoutParams;
    private TextView tv_close;
    private ImageView moreImageView;
    private String productId;
    public String productName;
    private String productLogoUrl;
    private String pageUrl;
    private String onclickUrl;
    private CircleImageView mProductLogoView;
    private TextView mProductNameView;
    private LoanProductH5Fragment mProductFragment;
    private TabAdapter mTabAdapter;
    /**
     * Tab restored by setupTabs and onNewIntent. Nothing in this class assigns it, so it
     * stays 0.
     */
    private int mSelectedTab = 0;
    private PopupWindow morePopup;//更多弹窗
    /**
     * Static so start() can set it before the activity exists and onCreate can read it. start()
     * only overwrites it with a non-empty value, so an earlier value survives a later launch with
     * an empty source until onDestroy blanks it.
     */
    private static String sourceFrom = "";

    /**
     * Starts as an empty bean, so the null check in shareProduct passes before any data
     * arrives. Only a product response with at least one detail replaces it.
     */
    private LoanDetailBean detailBean = new LoanDetailBean();
    /**
     * Shared by all instances. onEventMainThread reads these and onDestroy blanks them.
     */
    public static String applyProductId;
    public static String applyProductName;

    /**
     * Launches the screen only when the account token is non-empty, and opens login otherwise.
     * Empty string arguments are left out of the intent, so loadIntentExtras keeps the fields'
     * current values. tabType is always added, but loadIntentExtras never reads it.
     */
    public static void start(Context context, String productId, int tabType, String productName,
                             String productLogoUrl, String url, String onclickUrl, String sourceFrom) {
        if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            Intent intent = new Intent(context, LoanDetailTwoActivity.class);
            if (!TextUtils.isEmpty(productId)) {
                intent.putExtra("productId", productId);
            }
            intent.putExtra("tabType", tabType);
            if (!TextUtils.isEmpty(productName)) {
                intent.putExtra("productName", productName);
            }
            if (!TextUtils.isEmpty(productLogoUrl)) {
                intent.putExtra("extra_product_logo_url", productLogoUrl);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            if (!TextUtils.isEmpty(onclickUrl)) {
                intent.putExtra("onclick_url", onclickUrl);
            }
            if (!TextUtils.isEmpty(sourceFrom)) {
                LoanDetailTwoActivity.sourceFrom = sourceFrom;
            }
            context.startActivity(intent);
        } else {
            DialogUtils.startLogin(context, null);
        }

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_2_0);
        setToolbarBackground(R.color.color_top_bg);
        // Must run before initViews and the requests, because the fragment arguments and
        // the request parameters are built from productId, pageUrl, onclickUrl and productName.
        loadIntentExtras(getIntent());
        initViews();
        loadProductDetail();
        loadRecentLogos();
        // sourceFrom was stored statically by start() before launch.
        if ("from_mainlists".equals(sourceFrom)) {
            checkRedMark();
        }
        loadIntegral("2");
        logProductInfo();
    }

    /**
     * Each field is overwritten only when its extra is present, so fields missing from a new
     * intent keep their old values in onNewIntent. "product_id" is checked after "productId", so
     * it wins when both are present.
     */
    private void loadIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("productId")) {
            productId = intent.getStringExtra("productId");
        }
        if (intent.hasExtra("product_id")) {
            productId = intent.getStringExtra("product_id");
        }
        if (intent.hasExtra("productName")) {
            productName = intent.getStringExtra("productName");
        }
        if (intent.hasExtra("extra_product_logo_url")) {
            productLogoUrl = intent.getStringExtra("extra_product_logo_url");
        }
        if (intent.hasExtra("url")) {
            pageUrl = intent.getStringExtra("url");
        }
        if (intent.hasExtra("onclick_url")) {
            onclickUrl = intent.getStringExtra("onclick_url");
        }
    }

    /**
     * Reports a product click with the static apply parameters. These may be empty strings after
     * an earlier instance's onDestroy.
     */
    public void onEventMainThread(ApplyImmediatelyBus event) {
        ProductClickReporter.reportClick(this, applyProductId, applyProductName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the new extras instead of the
        // launch intent.
        setIntent(intent);
        loadIntentExtras(intent);
        if (tabLayout != null) {
            tabLayout.setCurrentTab(mSelectedTab);
        }
        // Rebuilds the pager with a fresh fragment built from the new extras. The header, logo
        // strip and other onCreate requests are not re-run.
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        if (pageStartTime != 0) {
            long nowTime = System.currentTimeMillis();
            // Whole seconds since pageStartTime. For example, a start of 10000 and a current time
            // of 25500 give 15500 / 1000 = 15 by integer division.
            long residenceTime = (nowTime - pageStartTime) / 1000;
            pageStartTime = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageStartTime = 0;
        applyProductId = "";
        applyProductName = "";
        sourceFrom = "";

    }

    /**
     * Binds the header views and click handlers and builds the pager. When the intent carries push
     * task and message ids, it also sends push feedback. It needs setContentView and
     * loadIntentExtras to have run first.
     */
    private void initViews() {
        mProductLogoView = (CircleImageView) findViewById(R.id.product_logo_iv);
        mProductNameView = (TextView) findViewById(R.id.product_name_tv);
        tvShare = (TextView) findViewById(R.id.tv_share);
        ll_new_pro = (LinearLayout) findViewById(R.id.ll_new_pro);
        // The share text opens the share dialog built by shareProduct.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });
        moreImageView = (ImageView) findViewById(R.id.iv_more);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoanDetailTwoActivity.this.finish();
            }
        });
        findViewById(com.garrolia.core.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so one burst cannot both go back in the page and
                // finish the screen.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Only the current tab's fragment is checked. If it is the web fragment and its
                // page has history, the page goes back; otherwise the activity finishes.
                int position = tabLayout.getCurrentTab();
                Fragment fragment = mTabAdapter.getItem(position);
                if (fragment instanceof LoanProductH5Fragment) {
                    LoanProductH5Fragment hfragment = (LoanProductH5Fragment) fragment;
                    if (hfragment != null) {
                        WebView webView = hfragment.getWebView();
                        if (!webView.canGoBack()) {
                            LoanDetailTwoActivity.this.finish();
                        } else {
                            webView.goBack();
                        }
                    } else {
                        LoanDetailTwoActivity.this.finish();
                    }
                } else {
                    LoanDetailTwoActivity.this.finish();
                }
            }

        });
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackProductMoreClick(productName);
                showMorePopup();
            }
        });
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackMoreClick();
                Intent intent = new Intent(LoanDetailTwoActivity.this, PreviewActivity.class);
                intent.putExtra("IsFirstTab", true);
                LoanDetailTwoActivity.this.startActivity(intent);
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPagerEx) findViewById(R.id.view_pager);
        // Needs tabLayout and viewPager, which are assigned just above.
        setupTabs();
        // Push-open feedback. Any exception is swallowed so the screen still opens when the extras
        // are malformed.
        try {
            Intent intent = this.getIntent();
            if (intent != null && intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                String taskId = intent.getStringExtra("extra_task_id");
                String messageId = intent.getStringExtra("extra_message_id");
                String productTitle = intent.getStringExtra("title");
                // This local value shadows the productName field and is taken from the intent
                // unchanged.
                String productName = intent.getStringExtra("productName");
                String link = intent.getStringExtra("linkUrl");
                String alert = intent.getStringExtra("alert");
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    PushHelper.getInstance().reportFeedback(this, taskId, messageId, productName, "1", link, productTitle, alert);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the last-previewed products and draws up to five of their logos as an overlapping
     * row in ll_new_pro. Failures and empty results leave the row as it was.
     */
    private void loadRecentLogos() {
        ApiClient.getLastPreview(this, new ResponseCallback<LastBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, LastBean data) {
                if (data == null) {
                    return;
                }
                if (data.productInfo != null && data.productInfo.size() > 0) {
                    // Cleared first so a repeated success does not add logos twice.
                    ll_new_pro.removeAllViews();
                    // n counts logos across all groups. The break only leaves the inner loop, so
                    // each later group breaks on its first item. For example, groups of 3 and 4
                    // give logos 1–3 from the first group and 4–5 from the second, then n reaches
                    // 6 and stops it.
                    int n = 0;
                    for (int i = 0; i < data.productInfo.size(); i++) {
                        for (int j = 0; j < data.productInfo.get(i).list.size(); j++) {
                            n++;
                            if (n > 5) {
                                break;
                            }
                            CircleImageView img = new CircleImageView(LoanDetailTwoActivity.this);
                            if (n == 1) {
                                logoLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(LoanDetailTwoActivity.this, 24f),
                                        ClickUtil.dp2px(LoanDetailTwoActivity.this, 24f));
                                logoLayoutParams.setMargins(0, 0, 0, 0);
                            } else {
                                logoLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(LoanDetailTwoActivity.this, 24f),
                                        ClickUtil.dp2px(LoanDetailTwoActivity.this, 24f));
                                // A negative 5dp left margin makes each 24dp logo overlap the one
                                // before it. The first logo has no margin, so the row starts
                                // flush.
                                logoLayoutParams.setMargins(-ClickUtil.dp2px(LoanDetailTwoActivity.this, 5f), 0, 0, 0);
                            }
                            img.setLayoutParams(logoLayoutParams);
                            img.setBorderColor(LoanDetailTwoActivity.this.getResources().getColor(R.color.color_main_theme_color));
                            img.setBorderWidth(ClickUtil.dp2px(LoanDetailTwoActivity.this, 1f));
                            ImageLoader.loadImageWithPlaceholder(data.productInfo.get(i).list.get(j).productImg, img, null);
                            ll_new_pro.addView(img);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Context context, String error) {

            }
        });
    }

    /**
     * Builds the share content from the first product detail and opens the share dialog. If no
     * product URL is known yet, it shows a toast and returns without opening the dialog. The title
     * is productName, or the value from AppUtils.getAppName() when the name is empty.
     */
    private void shareProduct() {
        String pTitle;
        String productDesc;
        String thumb;
        String linkUrl = "";
        String marketUrl;
        if (TextUtils.isEmpty(productName)) {
            pTitle = com.blankj.utilcode.util.AppUtils.getAppName();
        } else {
            pTitle = productName;
        }

        // Until the product request succeeds, detailBean has no details, so the default
        // description and an empty link are used.
        if (detailBean != null && detailBean.productDetail != null && detailBean.productDetail.size() > 0) {
            if (TextUtils.isEmpty(detailBean.productDetail.get(0).recommendReason)) {
                productDesc = "放款更快，费率更低，黑户可贷3000元";
            } else {
                // For example, a loanRangeMax of 5000 and a reason "R" produce "最高可贷5000元，R".
                productDesc = "最高可贷" + detailBean.productDetail.get(0).loanRangeMax + "元，" + detailBean.productDetail.get(0).recommendReason;
            }

            if (!TextUtils.isEmpty(detailBean.productDetail.get(0).productUrl)) {
                linkUrl = detailBean.productDetail.get(0).productUrl.trim();
            }
            if (!TextUtils.isEmpty(detailBean.productDetail.get(0).productImg)) {
                thumb = detailBean.productDetail.get(0).productImg;
            } else {
                thumb = "";
            }
        } else {
            productDesc = "放款更快，费率更低，黑户可贷3000元";
            thumb = "";
        }
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtils.show("分享链接不能为空");
            return;
        }
        if (linkUrl.contains("#")) {
            linkUrl = linkUrl.replace("#", "?&#");
        }
        // The shared link is marketUrl with the product URL, the account phone number and
        // productName appended as query parameters.
        marketUrl = ServerConfig.marketUrl + "?linkUrl=" + Uri.encode(linkUrl) + "&phoneNum=" + UserSession2.UserAccount.phoneNum + "&marketName=" + Uri.encode(productName);
        DialogUtils.showBbsShareDialog(LoanDetailTwoActivity.this, pTitle, productDesc, thumb, marketUrl,
                new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
    }

    /**
     * Builds the pager with a single "立即申请" tab holding a new web fragment that gets the current
     * product extras. Each tab is half the screen width in dp, and the indicator is a third of the
     * tab. For example, a 1080px screen at density 3 is 360dp, so the tab is 180 and the indicator
     * 60.
     */
    private void setupTabs() {
        // Swiping between pages is turned off; only the tab layout changes pages.
        viewPager.setScrollable(false);
        int screenWidth = ClickUtil.getScreenWidth(this);
        int dpScreenWidth = (int) (ClickUtil.px2dp(this, screenWidth) / 2f);
        tabLayout.setTabWidth(dpScreenWidth);//标签宽度为屏幕宽度（dp）的一半
        dpScreenWidth = dpScreenWidth / 3;
        tabLayout.setIndicatorWidth(dpScreenWidth);//指示器宽度为标签宽度的三分之一
        tabLayout.setIndicatorHeight(2f);
        viewPager.setOffscreenPageLimit(1);
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        // Only non-empty values are trimmed. Null or empty values are passed through unchanged.
        if (!TextUtils.isEmpty(pageUrl)) {
            bundle.putString("url", pageUrl.trim());
        } else {
            bundle.putString("url", pageUrl);
        }
        if (!TextUtils.isEmpty(onclickUrl)) {
            bundle.putString("onclick_url", onclickUrl.trim());
        } else {
            bundle.putString("onclick_url", onclickUrl);
        }
        bundle.putString("productName", productName);
        // A new fragment on every call. onActivityResult forwards results to the most recent one.
        mProductFragment = new LoanProductH5Fragment();
        mProductFragment.setArguments(bundle);
        List<PagerBean> mPagerBeanList;
        mPagerBeanList = new ArrayList();
        mPagerBeanList.clear();
        mPagerBeanList.add(new PagerBean("立即申请", mProductFragment));
        mTabAdapter = new TabAdapter(this, getSupportFragmentManager(), mPagerBeanList);
        viewPager.setAdapter(mTabAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(mSelectedTab);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is the only tab, so every tab selection is tracked under the apply label.
                if (position == 0)
                    SensorsTracker.trackProductTabClick(productName, "立即申请");
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabUnselect(int position) {

            }
        });
    }

    /**
     * An empty logo URL or name leaves that part of the header unchanged. This is called when the
     * product detail request succeeds.
     */
    public void updateHeader(String logoUrl, String name) {
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadImageWithPlaceholder(logoUrl, mProductLogoView, 0);
        }
        if (!TextUtils.isEmpty(name)) {
            mProductNameView.setText(name);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current web fragment gets first claim on the back key, and its true result consumes
        // the event. Any exception falls through to the default handling, which finishes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                int position = tabLayout.getCurrentTab();
                Fragment fragment = mTabAdapter.getItem(position);
                if (fragment instanceof LoanProductH5Fragment) {
                    LoanProductH5Fragment hfragment = (LoanProductH5Fragment) fragment;
                    if (hfragment != null && hfragment.onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            } catch (Exception e) {

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mProductFragment is always set during onCreate, so the result reaches the web fragment
        // first and then the share SDK.
        mProductFragment.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the product detail by productId and the session phone number with version "2.0". On
     * success with at least one detail, it keeps the bean for sharing and fills the header from
     * the first detail.
     */
    public void loadProductDetail() {
        ApiClient.getProductType(Global.getContext(), productId, UserSession.getInstance().getPhoneNumber(), "2.0", new ResponseCallback<LoanDetailBean>() {
            @Override
            public void onStart(Context context) {
                // The loading page is hidden as soon as the request starts, not when it finishes.
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, LoanDetailBean data) {
                if (data == null) {
                    return;
                }
                if (data.productDetail != null && data.productDetail.size() > 0) {
                    // Replaced only when details exist, so an empty response keeps the share
                    // defaults.
                    detailBean = data;
                    updateHeader(detailBean.productDetail.get(0).productImg, detailBean.productDetail.get(0).productName);// 产品图片和名称
                }
            }

            @Override
            public void onTip(String statuMsg) {
                super.onTip(statuMsg);
            }

            @Override
            public void onFailure(Context context, String error) {
            }
        });
    }

    /**
     * Requests the red-packet state. It is only called when the screen was opened with the
     * "from_mainlists" source.
     */
    private void checkRedMark() {
        ApiClient.getRedPacket(this, "1", new ResponseCallback<Srcdenvelope>() {
            @Override
            public void onStart(Context context) {
                // Also hides the loading page as soon as the request starts.
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, Srcdenvelope data) {
                if (data == null) {
                    return;
                }
                if ("1".equals(data.getRedMark())) {

                }
            }

            @Override
            public void onTip(String statuMsg) {
                super.onTip(statuMsg);
            }

            @Override
            public void onFailure(Context context, String error) {
            }
        });
    }

    /**
     * Requests points for the given source. A flag of "1" shows a points dialog, a flag of "2"
     * shows the server message as a toast, and any other flag or a null body does nothing.
     */
    private void loadIntegral(String source) {
        ApiClient.addPoint(this, source, "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, GetIntegralBean data) {
                if (data == null) {
                    return;
                }
                if ("1".equals(data.getFlag())) {
                    GetIntegralDialog dialog = new GetIntegralDialog();
                    dialog.setData(context, data);
                    dialog.showDialog(getSupportFragmentManager());
                } else if ("2".equals(data.getFlag())) {
                    ToastUtils.showMessage(data.getMessages());
                }

            }

            @Override
            public void onTip(String statuMsg) {
                super.onTip(statuMsg);
            }

            @Override
            public void onFailure(Context context, String error) {
            }
        });
    }

    /**
     * 显示更多弹窗
     */
    private void showMorePopup() {
        // The popup is built once and then reused.
        initPopup();
        morePopup.showAsDropDown(moreImageView);
        // Dims the window to half opacity while the popup is open. The dismiss listener set in
        // initPopup restores it to 1.
        setWindowAlpha(this, 0.5f);
    }


    /**
     * 初始化更多弹窗
     */
    private void initPopup() {
        // This guard keeps the listeners from being registered more than once, because
        // showMorePopup calls this on every open.
        if (morePopup != null) {
            return;
        }
        //加载布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupview_load_more, null);
        //初始化popupWindow
        morePopup = new PopupWindow(popupView, SizeUtils.dp2px(120f), ViewGroup.LayoutParams.WRAP_CONTENT);
        //立即分享按钮
        popupView.findViewById(R.id.popup_load_detail_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackProductMoreIconClick(productName, "立即分享");
                // Dismissing after opening the share dialog also restores the window alpha through
                // the dismiss listener.
                shareProduct();
                morePopup.dismiss();
            }
        });
        popupView.findViewById(R.id.popup_load_detail_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackProductMoreIconClick(productName, "浏览更多");
                // Posts event 18, dismisses the popup and closes the screen.
                EventPoster.INSTANCE.postDefaultEvent(18);
                morePopup.dismiss();
                finish();
            }
        });
        //设置背景
        // A transparent background together with setOutsideTouchable lets taps outside the popup
        // dismiss it.
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //弹窗消失时恢复窗口透明度
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(LoanDetailTwoActivity.this, 1);
            }
        });
        morePopup.setOutsideTouchable(true);
        //弹窗可获取焦点
        morePopup.setFocusable(true);
        //获取触摸事件
        morePopup.setTouchable(true);
        //软键盘弹出时调整窗口大小
        morePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 设置窗口加深或减少效果
     *
     * @param activity
     * @param bgAlpha
     */
    public static void setWindowAlpha(Activity activity, float bgAlpha) {
        // A bgAlpha below 1 makes the whole activity window translucent; 1 restores full opacity.
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(windowParams);
    }


    /**
     * 上报产品浏览记录
     */
    private void logProductInfo() {
        // Records a browse of productId and productName. This runs once from onCreate, with the
        // values read from the launch intent.
        if (getIntent() != null) {
            ApiClient.recordBrowseOne(this, productId, productName, new ResponseCallback() {
                @Override
                public void onStart(Context context) {
                }

                @Override
                public void onSuccess(Context context, Object data) {
                    // The response is cast to String. logIds then ignores it and passes the
                    // productId and productName field values to LogUtils.e.
                    logIds(context, (String) data);
                }

                @Override
                public void onTip(String statuMsg) {
                    super.onTip(statuMsg);
                }

                @Override
                public void onFailure(Context context, String error) {
                }

                public void logIds(Context context, String data) {
                    LogUtils.e(new Object[]{"productId == " + productId});
                    LogUtils.e(new Object[]{"productName == " + productName});
                }
            });

        }
    }


}
