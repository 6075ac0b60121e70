/*
 * Shows a loan product detail screen: a header with logo and name, a row of recommended product
 * logos, share, more and copy-phone actions, and one tab hosting an H5 product fragment. start and
 * startWithExtras open the screen only when the session has a token, and otherwise send the user
 * to login. onCreate reads the extras into fields, binds views and builds the tab, then fires
 * several independent network calls whose callbacks fill detailBean, productMsg and the header.
 * Leaving through the right action or the back icon first posts the account id to a remote
 * endpoint, and the decoded SendMoney picks a reward dialog, a download dialog or the normal exit
 * path. The static apply id and name, pageStartTime and sourcePage are shared by all instances and
 * reset in onDestroy.
 */
package com.garrolia.dkw.activity.loancenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.chrislib.helper.http.RetrofitHelper;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.MerchantDetailActivity;
import com.garrolia.dkw.activity.loancenter.fragment.LoanProductH5Fragment;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.chris.bean.BaseBean;
import com.garrolia.dkw.chris.bean.BaseInfo;
import com.garrolia.dkw.chris.bean.LianDengBean;
import com.garrolia.dkw.chris.bean.SendMoney;
import com.garrolia.dkw.chris.helper.common.DeviceHelper;
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.api.RemoteApi;
import com.garrolia.dkw.chris.api.RemoteRepository;
import com.garrolia.dkw.config.AppConfig;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.views.SafeClickListener;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.garrolia.dkw.views.tablayout.listener.OnTabSelectListener;
import com.tencent.open.utils.Global;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanDetailActivity extends BaseActivity {

    private CircleImageView productLogoView;

    private TextView productNameView;

    private ViewPagerEx viewPager;

    /**
     * Read by setupTabs, handleTabBack and onKeyDown to find the fragment currently on screen.
     */
    public SlidingTabLayout tabLayout;

    private TabAdapter tabAdapter;

    /**
     * Never reassigned in this class, so setupTabs and onNewIntent always select the first, and
     * only, tab.
     */
    private int selectedTab = 0;

    private TextView shareView;

    private TextView actionView;
    private LinearLayout newProductLayout;

    /**
     * Set from the "productId" or "product_id" extra, and replaced by the recommended product's id
     * when the exit dialog's confirm button is tapped.
     */
    private String productId;

    private String productLogoUrl;

    /**
     * Raw "url" extra; setupTabs trims it before handing it to the fragment.
     */
    private String productUrl;

    private String onclickUrl;

    private String entryId;

    public String productName;

    /**
     * Replaced by every setupTabs call, so onActivityResult always forwards to the fragment built
     * most recently.
     */
    private LoanProductH5Fragment productFragment;

    /**
     * Starts as an empty bean whose productDetail shareProduct checks; it is replaced only when
     * loadProductDetail gets at least one detail entry.
     */
    private LoanDetailBean detailBean = new LoanDetailBean();

    private ImageView moreImageView;

    private TextView copyPhoneView;

    private LinearLayout.LayoutParams logoLayoutParams;

    /**
     * Stays null until loadReBrowseProduct succeeds with a non-null result; while null,
     * showExitDialog finishes without showing anything.
     */
    private ProductMsgEntity productMsg;
    /**
     * Built lazily on the first showMorePopup call and reused after that.
     */
    private PopupWindow morePopup;
    /**
     * Static, so one value is shared by every instance; onResume consumes it and onDestroy zeroes
     * it.
     */
    public static long pageStartTime;
    /**
     * Read by the ApplyImmediatelyBus subscriber and cleared to an empty string in onDestroy.
     */
    public static String applyProductId;
    public static String applyProductName;
    /**
     * Static, and set before the Intent is sent rather than carried in it, so the launched
     * instance sees whatever page value was stored last.
     */
    public static String sourcePage = "";

    /**
     * Filled from the "activity_type" extra and sent along with the "update_newcomer_home" events
     * when the screen closes.
     */
    int activityType;

    /**
     * Convenience entry that delegates with activityType 0 and download false.
     */
    public static void start(Context context, String productId,
                             int tabType, String productName, String productLogoUrl, String url, String onclickUrl,
                             String page, String entryid) {
        startWithExtras(context, productId, tabType, productName, productLogoUrl, url,onclickUrl, page, entryid,
            0, false);
    }

    /**
     * Puts string extras only when they are non-empty, so readIntentExtras leaves the matching
     * field untouched; on onNewIntent the previous value survives. activity_type and download are
     * always put. An empty page keeps the earlier sourcePage.
     */
    public static void startWithExtras(Context context, String productId,
                                       int tabType, String productName, String productLogoUrl, String url, String onclickUrl,
                                       String page, String entryid, int activityType, boolean downLoad) {
        // Without a token no Intent is built and the login flow starts instead.
        if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            Intent intent = new Intent(context, LoanDetailActivity.class);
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
            if (!TextUtils.isEmpty(entryid)) {
                intent.putExtra("entryid", entryid);
            }
            intent.putExtra("activity_type", activityType);
            intent.putExtra("download", downLoad);
            if (!TextUtils.isEmpty(page)) {
                sourcePage = page;
            }
            context.startActivity(intent);
        } else {
            DialogUtils.startLogin(context, null);
        }
    }

    @Override
    protected void initStatusBar() {
        // Paints the status bar white, then sets dark status-bar icons and a white navigation bar
        // with dark icons.
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color
            .white).navigationBarDarkIcon(true).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loan_detail_2_0);
        setToolbarBackground(R.color.color_top_bg);
        EventBus.getDefault().register(this);

        // Must run before initViews, because setupTabs inside it reads productId,
        // productUrl, onclickUrl and productName when it builds the fragment arguments.
        readIntentExtras(getIntent());

        // Binds the views before any network call, since the callbacks below write into
        // productLogoView, productNameView and newProductLayout.
        initViews();

        loadProductDetail();

        loadRecommendedLogos();

        // The red-envelope request is made only when the launch came from the page tagged
        // "from_mainlists"; any other or empty sourcePage skips it.
        if ("from_mainlists".equals(sourcePage)) {
            loadRedEnvelope();
        }

        // Asks for the point reward with view type "2"; the callback decides between a dialog, a
        // toast or nothing.
        checkGetIntegral("2");

        // Sends a browse record built from the raw extras, separate from the one
        // recordMainListRead sends.
        reportProductView();

        loadReBrowseProduct();

        loadZanActivity();
    }

    /**
     * Requests activity data for productId; onSuccess casts the untyped result to String before
     * passing it to onMessage, and failures are only passed to LogUtils.eTag.
     */
    private void loadZanActivity() {

        ApiClient.zanActivity(LoanDetailActivity.this, productId, new ResponseCallback() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context ctx, String msg) {
                LogUtils.eTag("abc", new Object[] {msg});
            }

            @Override
            public void onSuccess(Context ctx, Object result) {
                onMessage(ctx, (String) result);
            }

            public void onMessage(Context ctx, String result) {
                LogUtils.eTag("abc", new Object[] {result});

            }
        });

    }

    /**
     * Stores the recommended product used by the exit dialog; a failure or a null result leaves
     * productMsg as it was.
     */
    private void loadReBrowseProduct() {
        ApiClient.getReBrowseProduct(this, productId,
            new ResponseCallback<ProductMsgEntity>() {
                @Override
                public void onSuccess(Context ctx, ProductMsgEntity result) {
                    if (result != null) {
                        productMsg = result;
                    }
                }

                @Override
                public void onTip(String tip) {
                    super.onTip(tip);
                }

                @Override
                public void onFailure(Context ctx, String msg) {

                }

                @Override
                public void onStart(Context context) {

                }
            });
    }


    /**
     * Each field is overwritten only when its extra is present. "product_id" is checked after
     * "productId", so it wins when both are given. A missing activity_type keeps the old value; an
     * extra that is present but not an int reads as 0.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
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
                productUrl = intent.getStringExtra("url");
            }

            if (intent.hasExtra("onclick_url")) {
                onclickUrl = intent.getStringExtra("onclick_url");
            }

            if (intent.hasExtra("entryid")) {
                entryId = intent.getStringExtra("entryid");
            }

            if (intent.hasExtra("activity_type")) {
                activityType = intent.getIntExtra("activity_type", 0);
            }

        }
        // Runs on creation and on every new intent that carries a non-empty product id, so one
        // screen can send several browse records.
        if (!TextUtils.isEmpty(productId)) {
            recordMainListRead();
        }
    }

    /**
     * Records that productId under entryId was browsed and, on success, posts the boolean event
     * "mine_tool_un_read" as true. The exit dialog calls it again after moving productId to the
     * recommended product.
     */
    private void recordMainListRead() {

        ApiClient.recordBrowse(this, productId, entryId, new DefaultHttpCallback<Object>() {

            @Override
            public void onSuccess(Context context, Object result) {
                LogUtils.e(new Object[] {"MainListHaveRead result == " + result});
                EventPoster.INSTANCE.postBooleanEvent("mine_tool_un_read", true);
            }
        });
    }

    /**
     * Runs on the main thread for each ApplyImmediatelyBus event and reports the click with the
     * static apply id and name, which are empty strings after any instance's onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplyImmediatelyBus event) {
        ProductClickReporter.reportClick(this, applyProductId, applyProductName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that setupTabs, which reads activity_type and download
        // through getIntent, sees the new values.
        setIntent(intent);

        readIntentExtras(intent);
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        // Builds a new adapter and a new fragment from the refreshed fields, replacing the page
        // shown before.
        setupTabs();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A non-zero start time gives the seconds since it was set, for example 12 500 ms ago
        // gives 12. It is then zeroed so a later resume does not measure from the same point.
        if (pageStartTime != 0) {
            long durationTime = (System.currentTimeMillis() - pageStartTime) / 1000;
            pageStartTime = 0;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The cleared fields are static, so destroying any one instance also clears them for another
     * instance that is still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventMessage(3));
        EventBus.getDefault().unregister(this);
        pageStartTime = 0;
        applyProductId = "";
        applyProductName = "";
        sourcePage = "";
    }

    /**
     * Binds the header, share, copy, action and back views and attaches their listeners. It then
     * builds the tab and, for a push launch, reports push feedback. The right action starts the
     * exit check with type 1 and the back icon with type 2; both routes end in exitPage or
     * handleTabBack unless a reward dialog is shown.
     */
    private void initViews() {

        productLogoView = (CircleImageView) findViewById(R.id.product_logo_iv);
        productNameView = (TextView) findViewById(R.id.product_name_tv);
        shareView = (TextView) findViewById(R.id.tv_share);
        newProductLayout = (LinearLayout) findViewById(R.id.ll_new_pro);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });
        moreImageView = (ImageView) findViewById(R.id.iv_more);
        copyPhoneView = (TextView) findViewById(R.id.tv_copy_phone);
        copyPhoneView.setOnClickListener(this::onCopyPhoneClick);
        actionView = (TextView) findViewById(R.id.tv_right_action);
        actionView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                startExitCheck(1);
            }
        });

        View back = this.findViewById(com.garrolia.core.R.id.iv_back);
        back.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Adds a fast-click guard on top of SafeClickListener, so a rapid second tap
                // returns before another network exit check starts.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                startExitCheck(2);
            }
        });

        // In market audit mode the more icon is hidden; its click listener is still attached below
        // but cannot be reached while the view is gone.
        if (UserConst.INSTANCE.getMarketAuditMode()) {
            findViewById(R.id.iv_more).setVisibility(View.GONE);

        }

        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackProductMoreClick(productName);
                showMorePopup();
            }
        });

        // Opens the preview screen with IsFirstTab set to true, while this screen stays open
        // beneath it.
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsTracker.trackMoreClick();
                Intent intent = new Intent(LoanDetailActivity.this, PreviewActivity.class);
                intent.putExtra("IsFirstTab", true);
                startActivity(intent);

            }
        });

        this.tabLayout = (SlidingTabLayout) this.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPagerEx) this.findViewById(R.id.view_pager);

        // Needs tabLayout and viewPager, which are bound on the two lines above.
        setupTabs();

        // Feedback is sent only when both the task id and the message id extras are present and
        // non-empty. The local productName here hides the field. Any exception is swallowed, so
        // creation carries on without feedback.
        try {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("extra_task_id")
                    && intent.hasExtra("extra_message_id")) {
                String extraTaskId = intent.getStringExtra("extra_task_id");
                String extraMessageId = intent.getStringExtra("extra_message_id");

                String title = intent.getStringExtra("title");
                String productName = intent.getStringExtra("productName");
                String url = intent.getStringExtra("linkUrl");
                String messageSubtype = intent.getStringExtra("alert");
                if (!TextUtils.isEmpty(extraTaskId) && !TextUtils.isEmpty(extraMessageId)) {
                    // The feedback call passes the fixed value "1" together with the push extras
                    // for title, link and alert.
                    PushHelper
                            .getInstance()
                            .reportFeedback(
                                    this,
                                    extraTaskId,
                                    extraMessageId,
                                    productName,
                                    "1",
                                    url, title, messageSubtype);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method-reference target for the copy view, so the click goes straight to copyPhoneNumber.
     */
    private void onCopyPhoneClick(View view) {
        copyPhoneNumber();
    }

    /**
     * The dialog appears only when the global flag is on and market audit mode is off; in every other case the
     * screen just finishes.
     */
    private void exitPage() {
        if (AppConfig.enabled) {
            if (UserConst.INSTANCE.getMarketAuditMode()) {
                finish();
            } else {
                showExitDialog();
            }
        } else {
            finish();
        }
    }

    /**
     * When the current page is the H5 fragment, its web history is used up first. Only when it
     * cannot go back does the screen show the exit dialog or finish, and this path ignores the
     * market audit setting that exitPage checks. Any other fragment posts "update_newcomer_home" with
     * activityType before finishing.
     */
    private void handleTabBack() {
        int currentItem = tabLayout.getCurrentTab();
        Fragment item = tabAdapter.getItem(currentItem);
        if (item instanceof LoanProductH5Fragment) {
            WebView webView = ((LoanProductH5Fragment) item).getWebView();
            if (!webView.canGoBack()) {
                if (AppConfig.enabled) {
                    showExitDialog();
                } else {
                    finish();
                }
            } else {
                webView.goBack();
            }
        } else {
            //新人首页弹窗刷新数据
            EventPoster.INSTANCE.postIntEvent("update_newcomer_home", activityType);
            finish();
        }
    }


    /**
     * Copies the logged-in phone number as plain text to the system clipboard; an empty number
     * copies nothing and shows the other message.
     */
    private void copyPhoneNumber() {
        if (!TextUtils.isEmpty(UserConst.INSTANCE.getPhoneNumber())) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", UserConst.INSTANCE.getPhoneNumber());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            org.jetbrains.anko.ToastsKt.toast(this, "您的手机号码已复制");
        } else {
            org.jetbrains.anko.ToastsKt.toast(this, "登录的手机号为空 无法复制！");
        }
    }

    /**
     * With no recommended product the screen finishes at once. Otherwise the dialog is neither
     * cancelable nor closed by an outside touch, so only its two buttons can close it, and both
     * finish the screen.
     */
    private void showExitDialog() {

        if (productMsg != null) {
            final Dialog dialog = new Dialog(LoanDetailActivity.this, R.style.redpackage);
            LayoutInflater inflater = LayoutInflater.from(LoanDetailActivity.this);
            final View v = inflater.inflate(R.layout.dialog_business_out, null);
            ImageView imageView = v.findViewById(R.id.img);
            Glide.with(LoanDetailActivity.this).load(productMsg.productImg).apply(new RequestOptions().error(R.drawable.imgbg_defalut)).into(imageView);
            TextView title = v.findViewById(R.id.title);
            title.setText(productMsg.productName);
            TextView money = v.findViewById(R.id.money);
            money.setText(productMsg.loanRangeMax);
            TextView number = v.findViewById(R.id.number);
            number.setText("今日下款人数：" + productMsg.todaySuccessNum + "人");TextView
                    left = v.findViewById(R.id.tv_no);
            TextView right = v.findViewById(R.id.btn_next);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackRecommendClick(productMsg.productName, true);
                    // productId is moved to the recommended product first, so recordMainListRead
                    // in the direct-apply branch records the new product rather than the one being
                    // left.
                    productId = productMsg.productId;
                    // Routing by cooperationType: 0 with isDetail 1 opens the merchant detail with
                    // false; 0 otherwise records the browse and opens LoanDetailTwoActivity; 1
                    // opens the joint-loan link; 2 opens the merchant detail with true. Any other
                    // value only dismisses and finishes.
                    if (productMsg.cooperationType == 0) {
                        if (productMsg.isDetail == 1) {//可以点击进入详情页面
                            SensorsTracker.trackCustDetailClick(productMsg.productName, "弹窗推荐", "");
                            MerchantDetailActivity.Companion.launch(LoanDetailActivity.this,productMsg.productId,
                                    productMsg.productName, "弹窗推荐","",
                                    false, 1);
                        } else {//点击直接申请
                            SensorsTracker.trackPopupRecommendClick( productMsg.productName);
                            recordMainListRead();
                            LoanDetailTwoActivity.start(LoanDetailActivity.this,productMsg.productId, 0,
                                    productMsg.productName, productMsg.productImg, productMsg.productUrl, "", "");
                        }
                    } else if (productMsg.cooperationType == 1) {//连灯合作商家
                        SensorsTracker.trackCustH5ClickWithSource(productMsg.productName, "弹窗推荐", "");
                        SensorsTracker.trackJointLanding(productMsg.productName,
                                "弹窗推荐","",
                            DeviceHelper.INSTANCE.getDeviceId(LoanDetailActivity.this));
                        openLianDengUrl(LoanDetailActivity.this, productMsg.productId, productMsg.productUrl);
                    } else if (productMsg.cooperationType == 2) {
                        SensorsTracker.trackPopupRecommendClick(productMsg.productName);
                        MerchantDetailActivity.Companion.launch(LoanDetailActivity.this,productMsg.productId,
                                productMsg.productName, "弹窗推荐","",
                                true, 1);
                    }
                    dialog.dismiss();
                    finish();
                }
            });
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns off the global exit-dialog flag, so later exits through exitPage or
                    // handleTabBack finish directly for as long as that flag stays false.
                    AppConfig.enabled = false;
                    SensorsTracker.trackRecommendClick(productMsg.productName, false);
                    dialog.dismiss();
                    EventPoster.INSTANCE.postIntEvent("update_newcomer_home", activityType);
                    finish();
                }
            });
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Underlines the decline text by setting the paint's underline flag.
            left.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            v.setLayoutParams(lp);
            dialog.setContentView(v);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }

    }

    /**
     * Asks for the joint-loan link with the session account id and the product id. Only a non-null
     * result with a non-empty URL is opened, with product_id and lian_deng set to true in its
     * extras; failures do nothing.
     */
    private void openLianDengUrl(Context context, String productId, String url) {

        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("productId", productId);
        ApiClient.getJointLoans(context, params, new ResponseCallback<LianDengBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context ctx, String msg) {
            }

            @Override
            public void onSuccess(Context ctx, LianDengBean entity) {

                if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", productId);
                    bundle.putBoolean("lian_deng", true);
                    CommonUtils.openUrlWithExtras(ctx, entity.getUrl(), bundle);
                }
            }
        });
    }


    /**
     * Lists recent products and shows at most five of their logos, taking them in order from the
     * nested lists. removeAllViews runs first, so a repeated call does not stack logos.
     */
    private void loadRecommendedLogos() {
        ApiClient.getLastPreview(this, new ResponseCallback<LastBean>() {
            @Override
            public void onSuccess(Context ctx, LastBean result) {
                if (result != null && result.productInfo != null && result.productInfo.size() > 0) {
                    newProductLayout.removeAllViews();
                    int num = 0;
                    for (int i = 0; i < result.productInfo.size(); i++) {
                        for (int j = 0; j < result.productInfo.get(i).list.size(); j++) {
                            // num counts across all groups. With groups of 3 and 4 items, num runs
                            // 1 to 3 in the first group and 4 and 5 in the second, then reaches 6
                            // and breaks the inner loop. Each later group adds one to num and
                            // breaks again, so no further logos are added.
                            if (++num > 5) break;
                            CircleImageView logo = new CircleImageView(LoanDetailActivity.this);
                            // The first logo has no margin; each later 24 dp logo gets a -5 dp
                            // left margin so it overlaps the one before it.
                            if (num == 1) {
                                logoLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(LoanDetailActivity.this, 24), ClickUtil.dp2px(LoanDetailActivity.this, 24));
                                logoLayoutParams.setMargins(0, 0, 0, 0);
                            } else {
                                logoLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(LoanDetailActivity.this, 24), ClickUtil.dp2px(LoanDetailActivity.this, 24));
                                logoLayoutParams.setMargins(-ClickUtil.dp2px(LoanDetailActivity.this, 5), 0, 0, 0);
                            }
                            logo.setLayoutParams(logoLayoutParams);
                            logo.setBorderColor(getResources().getColor(R.color.color_main_theme_color));
                            logo.setBorderWidth(ClickUtil.dp2px(LoanDetailActivity.this, 1));
                            ImageLoader.loadImageWithPlaceholder(result.productInfo.get(i).list.get(j).productImg, logo,
                                    null);
                            newProductLayout.addView(logo);
                        }
                    }
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String s) {

            }
        });

    }

    /**
     * Share text falls back to defaults. The title is replaced by the maximum amount plus the
     * recommend reason only when that reason is non-empty, and the thumbnail and link come from
     * the first detail entry. Without a link it shows a toast and shares nothing.
     */
    private void shareProduct() {
        String thumbUrl = "";
        String shareTitle = TextUtils.isEmpty(productName) ? com.blankj.utilcode.util.AppUtils.getAppName() : productName;
        String title = "放款更快，费率更低，黑户可贷3000元";
        String url = "";
        if (detailBean != null && detailBean.productDetail != null && detailBean.productDetail.size() > 0) {
            if (!TextUtils.isEmpty(detailBean.productDetail.get(0).recommendReason)) {
                title = "最高可贷" + detailBean.productDetail.get(0).loanRangeMax + "元，"+ detailBean.productDetail.get(0).recommendReason ;
            }
            if (!TextUtils.isEmpty(detailBean.productDetail.get(0).productUrl)) {
                url = detailBean.productDetail.get(0).productUrl.trim();
            }
            if (!TextUtils.isEmpty(detailBean.productDetail.get(0).productImg)) {
                thumbUrl = detailBean.productDetail.get(0).productImg;
            }
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("分享链接不能为空");
            return;
        }

        // A link such as "a#b" becomes "a?&#b", so a query marker is placed before the fragment.
        if (url.contains("#")) {
            url = url.replace("#","?&#");
        }
        // The link, phone number and product name are URL-encoded and joined onto the market
        // address as query values.
        String marketUrl = ServerConfig.marketUrl +"?linkUrl=" + encodeQueryValue(url) + "&phoneNum=" + encodeQueryValue(UserSession2.UserAccount.phoneNum) + "&marketName=" + encodeQueryValue(productName);

        DialogUtils.showBbsShareDialog(LoanDetailActivity.this, shareTitle, title, thumbUrl,
                marketUrl, new UMShareListener() {

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                });
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Runs on creation and on every new intent, each time creating a new fragment and a new
     * adapter over a single tab.
     */
    private void setupTabs() {
        viewPager.setScrollable(false);
        // 设置tab宽度
        int tabWidth = (int) (ClickUtil.px2dp(this, ClickUtil.getScreenWidth(this)) / 2);
        tabLayout.setTabWidth(tabWidth);
        int indicatorWidth = tabWidth / 3;
        tabLayout.setIndicatorWidth(indicatorWidth);
        tabLayout.setIndicatorHeight(2);
        viewPager.setOffscreenPageLimit(1);

        Bundle cardBundle = new Bundle();
        cardBundle.putString("productId", productId);
        // A non-empty URL is trimmed; a null or empty one is stored as it is, so the fragment gets
        // the same null or empty value.
        if (!TextUtils.isEmpty(productUrl)) {
            cardBundle.putString("url", productUrl.trim());
        } else {
            cardBundle.putString("url", productUrl);
        }

        if (!TextUtils.isEmpty(onclickUrl)) {
            cardBundle.putString("onclick_url", onclickUrl.trim());
        } else {
            cardBundle.putString("onclick_url", onclickUrl);
        }
        cardBundle.putString("productName", productName);
        // Read from the current Intent rather than the activityType field, which is why
        // onNewIntent calls setIntent first.
        cardBundle.putInt("activity_type", getIntent().getIntExtra("activity_type", 0));
        cardBundle.putBoolean("download", getIntent().getBooleanExtra("download",
            false));

        productFragment = new LoanProductH5Fragment();
        productFragment.setArguments(cardBundle);

        List<PagerBean> list = new ArrayList<>();
        list.clear();
        list.add(new PagerBean("立即申请", productFragment));

        tabAdapter = new TabAdapter(this, getSupportFragmentManager(), list);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(selectedTab);

        // Only selecting position 0 is tracked; reselect and unselect do nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    SensorsTracker.trackProductTabClick(productName, "立即申请");
                }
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
     * Empty values leave the current logo or name untouched. Names longer than four characters are
     * cut to their first four plus "...", so a six-character name shows four characters and the
     * ellipsis.
     */
    public void updateProductHeader(String logoUrl, String productName) {

        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadImageWithPlaceholder(logoUrl, productLogoView, 0);
        }

        if (!TextUtils.isEmpty(productName)) {
            String productTitle = productName;
            if (productName.length() > 4) {
                productTitle = productName.substring(0, 4) + "...";
            }
            productNameView.setText(productTitle);
        }
    }

    /**
     * The hardware back key is offered to the H5 fragment first, and if the fragment handles it
     * the event stops here. Otherwise, or if anything throws, the default handling runs. This path
     * does not go through startExitCheck.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                int currentItem = tabLayout.getCurrentTab();
                Fragment item = tabAdapter.getItem(currentItem);
                if (item instanceof LoanProductH5Fragment) {
                    LoanProductH5Fragment productH5Fragment = (LoanProductH5Fragment) item;
                    if (productH5Fragment != null && productH5Fragment.onKeyDown(keyCode, event)) {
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
        // Forwards results to the latest fragment and then to the share API; productFragment is
        // set by setupTabs during onCreate.
        productFragment.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the product detail, version "2.0", for productId and the session phone number using
     * the context from Global. onStart hides the loading page; a result with at least one entry
     * fills detailBean and the header, and anything else leaves both unchanged.
     */
    public void loadProductDetail() {
        ApiClient.getProductType(Global.getContext(), productId, UserSession.getInstance().getPhoneNumber(), "2.0", new ResponseCallback<LoanDetailBean>() {

            @Override
            public void onSuccess(Context ctx, LoanDetailBean result) {
                if (result != null && result.productDetail != null && result.productDetail.size() > 0) {
                    detailBean = result;
                    updateProductHeader(detailBean.productDetail.get(0).productImg, detailBean.productDetail.get(0).productName);
                }
            }

            @Override
            public void onStart(Context context) {

                hideLoadingPage();
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
            }

            @Override
            public void onFailure(Context ctx, String msg) {

            }
        });
    }

    /**
     * Requests the red packet with type "1"; onStart hides the loading page, and failures do
     * nothing.
     */
    private void loadRedEnvelope() {
        ApiClient.getRedPacket(this, "1", new ResponseCallback<Srcdenvelope>() {
            @Override
            public void onSuccess(Context ctx, Srcdenvelope result) {
                if (result != null) {
                    "1".equals(result.getRedMark());
                }
            }

            @Override
            public void onStart(Context context) {

                hideLoadingPage();
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
            }

            @Override
            public void onFailure(Context ctx, String msg) {

            }
        });
    }

    /**
     * A flag of "1" shows the points dialog bound to the result, "2" shows the returned message as
     * a toast, and any other flag or a null result does nothing.
     */
    private void checkGetIntegral(String viewType) {
        ApiClient.addPoint(this, viewType, "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onSuccess(Context ctx, GetIntegralBean result) {
                if (result != null) {
                    if ("1".equals(result.getFlag())) {
                        GetIntegralDialog getIntegralDialog = new GetIntegralDialog();
                        getIntegralDialog.setData(ctx, result);
                        getIntegralDialog.showDialog(getSupportFragmentManager());
                    } else if ("2".equals(result.getFlag())) {
                        ToastUtils.showMessage(result.getMessages());
                    }
                }
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String s) {

            }
        });
    }

    /**
     * Shows the popup below the more icon and dims the window to half opacity; the dismiss
     * listener set in initMorePopup puts it back to full opacity.
     */
    private void showMorePopup() {
        initMorePopup();
        morePopup.showAsDropDown(moreImageView);
        setWindowAlpha(this, 0.5f);
    }

    private void initMorePopup() {
        // Returns early once the popup exists, so its listeners are attached only once.
        if (morePopup != null) {
            return;
        }
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.popupview_load_more, null);
        morePopup = new PopupWindow(contentView, SizeUtils.dp2px(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.findViewById(R.id.popup_load_detail_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackProductMoreIconClick(productName, "立即分享");
                shareProduct();
                morePopup.dismiss();
            }
        });

        // Posts default event 18, dismisses the popup and finishes the screen.
        contentView.findViewById(R.id.popup_load_detail_browse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackProductMoreIconClick(productName, "浏览更多");
                EventPoster.INSTANCE.postDefaultEvent(18);
                morePopup.dismiss();
                finish();
            }
        });

        // A transparent background together with outside-touchable and focusable lets a tap
        // outside close the popup, which runs the alpha reset.
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(LoanDetailActivity.this, 1f);
            }
        });
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setTouchable(true);
        morePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sets the alpha on the activity's whole window attributes and adds FLAG_DIM_BEHIND on every
     * call, including the call that restores alpha to 1.
     */
    public static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams wl = context.getWindow().getAttributes();
        wl.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(wl);
    }

    /**
     * Reads "productId" and "productName" straight from the Intent, not from the fields, so a
     * launch that carries only "product_id" sends a null id here. onSuccess casts the untyped
     * result to String.
     */
    private void reportProductView() {
        Intent intent = getIntent();
        if (intent != null) {
            String productId = intent.getStringExtra("productId");
            String productName = intent.getStringExtra("productName");
            ApiClient.recordBrowseOne(this, productId, productName,
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(Context ctx, Object result) {
                            onMessage(ctx, (String) result);
                        }

                        public void onMessage(Context ctx, String result) {
                            LogUtils.e(new Object[] {"result == " + result});
                        }

                        @Override
                        public void onTip(String tip) {
                            super.onTip(tip);
                        }

                        @Override
                        public void onStart(Context context) {

                        }

                        @Override
                        public void onFailure(Context context, String s) {

                        }
                    });
        }
    }
    //退出流程
    private void startExitCheck(int type) {
        // A JSONException only prints its trace, and the body is still sent without the account
        // id. type 1 comes from the right action and type 2 from the back icon, and it decides
        // which exit path runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", UserConst.INSTANCE.getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //上传账号信息
        RequestBody body = RequestBodyHelper.INSTANCE.createEncryptedBody(jsonObject.toString());
        String url = "https://api.lender.example/activityCenter/activity/rg/log";
        // A new repository is built over the shared Retrofit instance on every call.
        RemoteRepository repository = new RemoteRepository(RetrofitHelper.INSTANCE.getRetrofit().create(RemoteApi.class));
        // The response goes through BaseBean::getDESData and then parseSendMoney, and the
        // subscription is tied to this activity's lifecycle. A success goes to handleSendMoney and
        // any error, parsing included, to handleSendMoneyError.
        repository.loadBaseBean(url, body)
                .map(BaseBean::getDESData)
                .map(LoanDetailActivity::parseSendMoney)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(result -> {
                    handleSendMoney(type, result);
                }, throwable -> {
                    handleSendMoneyError(type, throwable);
                });
    }

    /**
     * Parses the data string into SendMoney with Gson; malformed JSON throws, which sends the
     * chain to the error handler.
     */
    private static SendMoney parseSendMoney(BaseInfo baseInfo) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(baseInfo.getData(), SendMoney.class);
    }


    /**
     * A false showFlag leads straight to the normal exit: exitPage for type 1, handleTabBack for
     * type 2.
     */
    private void handleSendMoney(int type, SendMoney sendMoney) throws Exception {
        if (sendMoney.getShowFlag()) {
            dispatchSendMoney(sendMoney, type);
        } else {
            if (type == 1) {
                exitPage();
            }
            if (type == 2) {
                handleTabBack();
            }
        }
    }

    /**
     * On error the normal exit runs first and the message is then passed to blankj ToastUtils.showShort; a type other than
     * 1 or 2 runs neither exit.
     */
    private void handleSendMoneyError(int type, Throwable throwable) throws Exception {
        if (type == 1) {
            exitPage();
        }
        if (type == 2) {
            handleTabBack();
        }
        com.blankj.utilcode.util.ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Picks the outcome from the two counts. Fewer than 3 falls back to the normal exit. At 3 or
     * more, download 0 gives reward dialog 1, for example jizan 6 with download 0. Download 1 or
     * 2, or 3 with jizan below 5, gives reward dialog 2. Jizan 5 or more with download 3 or more
     * gives the download dialog. What remains, for example jizan 4 with download 4 or download -1,
     * falls back to the normal exit.
     */
    private void dispatchSendMoney(SendMoney sendMoney, int type) {
        int jizan = sendMoney.getJizanCount();
        int download = sendMoney.getDownLoadCount();
        LogUtils.eTag("abc", new Object[] {"jizanCount=" + jizan});
        LogUtils.eTag("abc", new Object[] {"downLoadCount=" + download});
        LogUtils.eTag("abc", new Object[] {"tixian=" + sendMoney.getTxUrl()});
        if (jizan < 3) {
            if (type == 1) {
                exitPage();
            }
            if (type == 2) {
                handleTabBack();
            }
        } else if (jizan >= 3 && download == 0) {
            showRewardDialog(1, sendMoney.getUrl());
        } else if (download == 1 || download == 2 || (download == 3 && jizan < 5)) {
            showRewardDialog(2, sendMoney.getUrl());
        } else if ((jizan >= 5 && download >= 3)) {
            showDownloadDialog(sendMoney.getUrl());
        } else {
            if (type == 1) {
                exitPage();
            }
            if (type == 2) {
                handleTabBack();
            }
        }
    }

    /**
     * type here selects the dialog variant, not the exit path. Closing finishes the screen;
     * confirming opens the URL and then finishes, so neither choice returns to this page.
     */
    private void showRewardDialog(int type, String url) {
        DialogUtils.showActivityIngDialog(this, type, new DialogUtils.ActivityActionListener() {
            @Override
            public void onButtonClick() {
                finish();
            }

            @Override
            public void onProgressClick() {
                CommonUtils.openUrl(LoanDetailActivity.this, url);
                finish();
            }


        });
    }

    /**
     * Only the confirm click is handled: it opens the URL and then finishes the screen.
     */
    private void showDownloadDialog(String url) {

        DialogUtils.showActivitySuccessDialog(this, new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                CommonUtils.openUrl(LoanDetailActivity.this, url);
                finish();
            }
        });

    }
}
