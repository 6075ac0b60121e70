/*
 * Hosts a web page in a fragment-based browser screen and maps the page's requests onto native
 * screens, share dialogs, title styling and reward checks. onCreate reads the intent and the
 * jumpuri query, sets activityType from the page url, adds or recovers the CustomBrowserFragment
 * and wires two listeners to it: the activity itself for title changes, and browserCallback for
 * calls coming from the page. browserCallback, the EventBus subscribers and the lifecycle methods
 * share the fields trackerEntity, previousUrl, activityType and the share strings. Leaving a
 * product-detail page asks the server through checkRewardBeforeLeaving, whose answer picks a
 * reward or download dialog or plain navigation.
 */
package com.garrolia.dkw.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.example.chrislib.helper.http.RetrofitHelper;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.activity.bookkeeping.BookAddProActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.chris.api.RemoteApi;
import com.garrolia.dkw.chris.api.RemoteRepository;
import com.garrolia.dkw.chris.bean.BaseBean;
import com.garrolia.dkw.chris.bean.BaseInfo;
import com.garrolia.dkw.chris.bean.SendMoney;
import com.garrolia.dkw.chris.helper.common.RequestBodyHelper;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.StubRedirect;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ActivityResultDispatcher;
import com.garrolia.dkw.util.event.IntegralEvent;
import com.garrolia.dkw.views.SafeClickListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends BaseFragmentActivity implements OnClickListener, BaseBrowserFragment.PageCallback {

    private RelativeLayout titleBarLayout;
    private ImageView backButton;
    private TextView titleView, closeButton, rightTitleButton;
    /**
     * Created fresh or found again by the "single_pane" tag in onCreate; most handlers below use
     * it without a null check, so they depend on onCreate having set it.
     */
    private CustomBrowserFragment browserFragment;
    //是否需要刷新页面
    private boolean refreshOnStart = true;
    /**
     * Set only when a pageId extra is present; onDestroy reports endTime minus startTime as the
     * stay time.
     */
    private long startTime;
    private long endTime;
    private String areaId;
    private String pageId;
    private String index;
    private TrackerEntity trackerEntity;
    /**
     * Url of the page before the current one, handed on as the referrer each time onUrlLoading
     * fires.
     */
    private String previousUrl;

    /**
     * The three share fields start empty and are filled by onShowShare; shareUrl is also set from
     * the url query parameter in onCreate.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareContent = "";

    private PopupWindow popupWindow;
    private ImageView moreButton;
    /**
     * Raw "jumpuri" extra; its query parameters supply the right button title and the page url.
     */
    private String jumpUri;
    /**
     * When true, back and close always finish the activity instead of stepping back through the
     * WebView history.
     */
    private boolean goBackFlag;
    /**
     * "nav" extra, set to "1" by applyNavType when the extra is missing.
     */
    private String navType;
    private View statusBarView;
    private View webTitleView;
    private View webTitleBarLayout;
    private int activityType; //是否是礼品页面   1新手送钱  2活动送钱 0是普通页面

    @Override
    protected void initStatusBar() {
        // Runs before the branch so the status bar is translucent and the placeholder view can
        // stand in for it.
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView = findViewById(R.id.browser_statuesbar);
            // The placeholder view is sized to the system status bar height, so page content
            // begins below it.
            statusBarView.getLayoutParams().height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        // Dark status bar and navigation icons are chosen because both bars are white.
        ImmersionBar.with(this).statusBarDarkFont(true, 0).statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After the first start the flag is false, so later starts skip the reload unless the flag
        // is set again.
        if (!refreshOnStart) {
            return;
        }
        // Reloads only when the user has a token and the fragment already holds a url; the url is
        // trimmed and passed through StubRedirect.page first.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken()) && browserFragment != null && !TextUtils.isEmpty(browserFragment.url)) {
            String url = StubRedirect.page(browserFragment.url.trim());
            // Whichever branch applies, the page is loaded from the rewritten url and onDataReady
            // is called.
            if (!url.contains("mydkguanjia")) {
                browserFragment.getWebView().loadUrl(url);
                browserFragment.onDataReady();
            } else {
                String[] strings = url.split("accountId");
                if (strings.length > 0 && url.contains("accountId")) {
                    browserFragment.getWebView().loadUrl(url);
                    browserFragment.onDataReady();
                } else {
                    browserFragment.getWebView().loadUrl(url);
                    browserFragment.onDataReady();
                }
            }
        }

        refreshOnStart = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSoftKeyboard();
        // Gift pages (activityType 1 or 2) reload on every resume, so their state is fetched again
        // after returning from another screen.
        if (activityType > 0) {
            LogUtils.eTag("abc", "活动刷新");
            browserFragment.getWebView().reload();
        }
    }

    public void hideSoftKeyboard() {
        // peekDecorView returns null before the window has a decor view; then there is no token to
        // hide the keyboard from.
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.browser_layout);
        // Any exception during setup is swallowed; the rest of this block is skipped, but EventBus
        // registration and the audit-mode check below still run.
        try {
            titleBarLayout = (RelativeLayout) findViewById(R.id.web_title_bar_layout);
            titleView = (TextView) findViewById(R.id.title);
            backButton = (ImageView) findViewById(com.garrolia.core.R.id.iv_back);
            rightTitleButton = (TextView) findViewById(R.id.right_title_js_btn);
            webTitleView = findViewById(R.id.web_title);
            moreButton = (ImageView) findViewById(R.id.iv_more);
            webTitleBarLayout = findViewById(R.id.web_title_bar_ly); //web界面的标题
            closeButton = (TextView) findViewById(R.id.close);
            rightTitleButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            titleView.setText("正在载入");
            //更多显示弹窗
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMorePopup();
                }
            });

            Intent intent = getIntent();
            // Must run after titleBarLayout and titleView are found, because it changes their
            // visibility and text.
            applyNavType();
            jumpUri = intent.getStringExtra("jumpuri");

            // The extras are read only when present, so the field defaults (refresh on start, no
            // forced finish) hold otherwise.
            if (intent.hasExtra("isRefresh")) {
                refreshOnStart = intent.getBooleanExtra("isRefresh", false);
            }

            if (intent.hasExtra("goBack")) {
                goBackFlag = intent.getBooleanExtra("goBack", false);
            }

            // Query parameters of jumpuri are read through QueryParams; a missing key gives an
            // empty or null value, which the isEmpty checks below handle.
            QueryParams map = UrlParser.parseUrl(jumpUri);
            // A non-empty right_btn_title shows the right button in black and makes the more
            // button visible.
            String title = map.get("right_btn_title");
            if (!TextUtils.isEmpty(title)) {
                rightTitleButton.setText(title);
                rightTitleButton.setTextColor(Color.BLACK);
                moreButton.setVisibility(View.VISIBLE);
            }
            // Builds the tracking record for this page; its url comes from the query parameter and
            // falls back to the "url" extra.
            trackerEntity = TrackerUtil.buildTrackerEntity(this, "app://index.loanhub.example");
            trackerEntity.url = map.get("url");
            shareUrl = map.get("url");
            if (trackerEntity.url == null || trackerEntity.url.isEmpty()) {
                trackerEntity.url = intent.getStringExtra("url");
            }

            LogUtils.eTag("abc", trackerEntity.url);
            // The checks run in order, so a url with both markers ends with activityType 2; a url
            // with neither leaves it at 0, the plain page type.
            if (trackerEntity.url != null && trackerEntity.url.contains("newPeopleGift")) { //新手送钱
                activityType = 1;
            }

            if (trackerEntity.url != null && trackerEntity.url.contains("registerSM/index.html")) { //活动送钱
                activityType = 2;
            }

            // Stored in the intent before getIntentExtras so the fragment arguments carry the page
            // type.
            intent.putExtra("activity_type", activityType);
            // A fresh fragment is created only without saved state. After recreation it is found
            // by tag, and browserCallback is attached to it again.
            if (bundle == null) {
                // The fragment gets the intent extras, now including activity_type, as its
                // arguments before it is added to root_container2.
                browserFragment = new CustomBrowserFragment();
                Bundle extras = getIntentExtras(intent);
                browserFragment.setArguments(extras);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.root_container2, browserFragment,
                                "single_pane").commit();
                //设置浏览器活动监听器
                browserFragment.setPageCallback(browserCallback);
            } else {
                browserFragment = (CustomBrowserFragment) getSupportFragmentManager()
                        .findFragmentByTag("single_pane");
                browserFragment.setPageCallback(browserCallback);
            }
            // Registers this activity as the fragment's PageCallback, which calls onPageChanged
            // with each new page title.
            browserFragment.setPageCallback(this);
            if (intent != null) {
                areaId = intent.getStringExtra("areaId");
                pageId = intent.getStringExtra("pageId");
                this.index = intent.getStringExtra("index");
                trackerEntity.areaId = areaId;
                trackerEntity.pageId = pageId;

                if (this.index != null) {
                    trackerEntity.index = this.index;
                }

                // Stay time is measured only for pages that carry a pageId; without one startTime
                // stays 0 and onDestroy skips the report.
                if (!TextUtils.isEmpty(pageId)) {
                    startTime = System.currentTimeMillis();
                }
            }

            // Saves the tracking record once it holds the url, area, page and index values.
            TrackerUtil.saveTrackerInfo(this, trackerEntity);
            // Seeds the referrer chain used by onUrlLoading.
            previousUrl = trackerEntity.url;
            if (intent != null) {
                // Push feedback is reported only when the activity was opened from a push with
                // both a task id and a message id, and both are non-empty.
                if (intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                    String taskId = intent.getStringExtra("extra_task_id");
                    String msgId = intent.getStringExtra("extra_message_id");
                    String msgTitle = intent.getStringExtra("title");
                    String msgDetail = intent.getStringExtra("PushDetail");
                    String feedUrl = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(msgId)) {
                        PushHelper.getInstance().reportFeedback(this, taskId,
                                msgId, "", "2", feedUrl, msgTitle, msgDetail);
                    }
                }
            }
        } catch (Exception e) {
        }
        //注册监听事件
        EventBus.getDefault().register(this);
        // Runs after the setup block, so in audit mode the more button is hidden even if
        // right_btn_title made it visible.
        if (UserConst.INSTANCE.getMarketAuditMode()) {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void applyNavType() {
        // Hides the platform action bar so only the layout's own title bar shows.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        navType = getIntent().getStringExtra("nav");
        if (TextUtils.isEmpty(navType)) {
            navType = "1";
        }
        // nav "1" shows the title bar with its normal spacing; any other value removes the top
        // margin of root_layout2 so the page sits at the top.
        if ("1".equals(navType)) {
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams) findViewById(R.id.root_layout2)
                    .getLayoutParams()).topMargin = 0;
            // nav "0" hides the title bar; any other value except "1" keeps the bar but clears its
            // title text.
            if ("0".equals(navType)) {
                //隐藏标题
                titleBarLayout.setVisibility(View.GONE);
            } else {
                titleBarLayout.setVisibility(View.VISIBLE);
                titleView.setText("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_title_js_btn:
                if (browserFragment == null) {
                    return;
                }
                // Shares the current title text and shareUrl with a fixed description; the share
                // results are ignored.
                DialogUtils.showBbsShareDialog(BrowserActivity.this, titleView.getText().toString(), "放款更快，费率更低，黑户可贷3000元", "", shareUrl, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }
                });
                break;
            case com.garrolia.core.R.id.iv_back:
                if (browserFragment == null) {
                    finish();
                    return;
                }
                WebView webView = browserFragment.getWebView();
                // A product detail page in the history, or the lian_deng extra, routes back
                // through the reward check with flag 1; otherwise back steps through the history.
                if (isProductDetailPage(webView) || getIntent().getBooleanExtra("lian_deng", false)) {
                    checkRewardBeforeLeaving(1);
                } else {
                    goBackOrFinish(webView);
                }
                break;
            case R.id.close:
                // Close uses the same rule as back, but passes flag 2, which finishes instead of
                // stepping back.
                if (isProductDetailPage(browserFragment.getWebView()) || getIntent().getBooleanExtra("lian_deng", false)) {
                    checkRewardBeforeLeaving(2);
                } else {
                    finish();
                }
                break;
        }
    }

    private boolean isProductDetailPage(WebView webView) {
        // Reads a copy of the history to inspect the entry before the current one.
        WebBackForwardList history = webView.copyBackForwardList();
        if (history == null || history.getSize() == 0) {
            return false;
        }
        // Example: with entries [list, detail, current] and current index 2, entry 1 is checked,
        // so the result is true when that page's url holds proDetailP/detail.html.
        WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - 1);
        // An out-of-range index, such as -1 when the current entry is first, yields null here and
        // so false.
        if (item == null) {
            return false;
        }

        String url = item.getUrl();
        return url.contains("proDetailP/detail.html");
    }

    private void goBackOrFinish(WebView webView) {
        // Finishes when there is no history to go back to or goBackFlag forces it.
        if (!webView.canGoBack() || goBackFlag) {
            finish();
        } else {
            webView.goBack();
            // titleHistory is a static list on CustomBrowserFragment shared by every instance; it
            // is trimmed only when it holds more than two titles. Example: [A, B, C] shows B and
            // leaves [A, B]; with two titles nothing changes.
            if (!CollectionUtils.isEmpty(CustomBrowserFragment.titleHistory) && CustomBrowserFragment.titleHistory.size() > 2) {
                String currentTitle = CustomBrowserFragment.titleHistory.get(CustomBrowserFragment.titleHistory.size() - 2);
                CustomBrowserFragment.titleHistory.remove(CustomBrowserFragment.titleHistory.size() - 1);
                titleView.setText(currentTitle);
            }
        }
    }

    @Override
    public void onPageChanged(String title) {
        // A title that holds a url is shown as a fixed label instead.
        if (!TextUtils.isEmpty(title) && title.contains("https://")) {
            title = "内容详情";
        }
        titleView.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shared result handling runs first, then the fragment gets the same result below.
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data);
        //某些情况下，页面会回调onStart方法，此时我们不应该刷新页面
        if (requestCode == 11 ||
                requestCode == 13 ||
                requestCode == 12) {
            refreshOnStart = false;
        }

        browserFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果可以后退
            if (browserFragment.getWebView().canGoBack() && !goBackFlag) {
                browserFragment.getWebView().getSettings()
                        .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                browserFragment.getWebView().goBack();
                if (!CollectionUtils.isEmpty(CustomBrowserFragment.titleHistory) && CustomBrowserFragment.titleHistory.size() > 2) {
                    String currentTitle = CustomBrowserFragment.titleHistory.get(CustomBrowserFragment.titleHistory.size() - 2);
                    CustomBrowserFragment.titleHistory.remove(CustomBrowserFragment.titleHistory.size() - 1);
                    titleView.setText(currentTitle);
                }
            } else {
                finish();
            }
            // The back key is always consumed here, either by going back or by finishing.
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销监听事件
        EventBus.getDefault().unregister(this);
        endTime = System.currentTimeMillis();
        // Example: started at 1000 ms and destroyed at 6000 ms reports 5000 ms for the pageId; a
        // zero or negative span is not reported.
        if (endTime - startTime > 0 && !TextUtils.isEmpty(pageId)) {
            SensorsTracker.trackCustH5StayTime(pageId, endTime - startTime);
        }

        ImmersionBar.with(this).destroy();
    }

    /**
     * EventBus的订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntegralEvent event) {
        // Reloads the page only when the event asks for a refresh.
        if (event.isRefresh()) {
            browserFragment.getWebView().reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Srcdenvelope envelope) {
        handleEnvelope(envelope);
    }

    private void handleEnvelope(Srcdenvelope envelope) {
    }

    private void applyTitleStyle(String titleStatus, String headColor, String buttonStatus) {
        // Posted to the UI thread because it changes views, so the fragment listener may call it
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //字体颜色
                if ("1".equals(buttonStatus)) {
                    titleView.setTextColor(getResources().getColor(R.color.white));
                    closeButton.setTextColor(getResources().getColor(R.color.white));
                    backButton.setImageResource(R.mipmap.new_ic_back);
                    StatusBarUtils.setTranslucentForImageView(BrowserActivity.this, 0, null);

                } else if ("2".equals(buttonStatus)) {
                    titleView.setTextColor(getResources().getColor(R.color.black));
                    closeButton.setTextColor(getResources().getColor(R.color.black));
                    backButton.setImageResource(R.mipmap.new_ic_back_black);
                    StatusBarUtils.setTranslucentForImageView(BrowserActivity.this, 60, null);
                }

                //标题样式  1 不显示 2 显示
                if ("1".equals(titleStatus)) {
                    statusBarView.setVisibility(View.GONE);
                    webTitleView.setVisibility(View.GONE);
                    statusBarView.setBackgroundResource(R.color.color_top_bg);
                    webTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.color_top_bg));
                    StatusBarUtils.setTranslucentForImageView(BrowserActivity.this, 60, null);
                } else if ("2".equals(titleStatus)) {
                    statusBarView.setVisibility(View.VISIBLE);
                    webTitleView.setVisibility(View.VISIBLE); //显示webview的titlebar
                    try {
                        // Color.parseColor accepts forms such as "#RRGGBB"; a bad string throws
                        // IllegalArgumentException and null throws NullPointerException, both
                        // caught so the previous colours stay.
                        statusBarView.setBackgroundColor(Color.parseColor(headColor));
                        webTitleBarLayout.setBackgroundColor(Color.parseColor(headColor));
                    } catch (IllegalArgumentException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    StatusBarUtils.setTranslucentForImageView(BrowserActivity.this, 60, null);

                }
            }
        });
    }

    /**
     * Receives the page's requests from the fragment; the activity keeps it as a field so it can
     * be attached again after recreation.
     */
    CustomBrowserFragment.CustomBrowserListener browserCallback = new CustomBrowserFragment.CustomBrowserListener() {
        @Override
        public void onUrlLoading(String url) {
            // Shifts the referrer chain: the new url becomes current, and the url before it
            // becomes the referrer.
            trackerEntity.url = url;
            trackerEntity.rfu = previousUrl;
            previousUrl = url;
        }

        @Override
        public void onProductIdSet(String productId) {
        }

        @Override
        public void onReloadMainPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posts the banner_go_loan event with value true on the main thread.
                    EventPoster.INSTANCE.postBooleanEvent("banner_go_loan", true);
                }
            });
        }

        @Override
        public void onShareRedPackage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showRedPacketShareDialog(BrowserActivity.this, "鸭哟！手滑，领了2019元", "签到即领，红包多多", "", trackerEntity.url, new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // A successful share calls the page's showWithdraw function; cancel
                            // and error do nothing.
                            browserFragment.getWebView().loadUrl("javascript:showWithdraw()");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }
                    });
                }
            });
        }

        @Override
        public void onCloseWeb() {
            BrowserActivity.this.finish();
        }

        @Override
        public void onIntegralEarned(GetIntegralBean integralBean) {
            GetIntegralDialog dialog = new GetIntegralDialog();
            dialog.setData(BrowserActivity.this, integralBean);
            dialog.showDialog(getSupportFragmentManager());
            dialog.SetOnDialogClickListener(new GetIntegralDialog.ActionListener() {
                @Override
                public void onAction() {
                    browserFragment.getWebView().reload();
                }
            });
        }

        @Override
        public void onOpenLoanDetail(String url, String productId, String productName) {
            // Opens the loan detail screen on the UI thread without gift data.
            runOnUiThread(() -> openLoanDetail(productId, productName, url));
        }

        @Override
        public void onOpenLoanDetailWithExtras(String url, String productId, String productName) {
            LogUtils.eTag("abc", "跳转普通商户详情=" + activityType);
            // Same as onOpenLoanDetail but passes activityType on, so the detail screen knows
            // which gift page opened it.
            runOnUiThread(() -> openLoanDetailWithExtras(productId, productName, url));
        }

        @Override
        public void onOpenActivity(String target) {
            // A switch on a String throws on null, so target must not be null; unknown values do
            // nothing.
            switch (target) {
                case "5":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showBbsShareHidable(BrowserActivity.this, "一个靠谱的平台", "不靠亲友，靠自己；要啥都有，就用他", "", trackerEntity.url, "1", new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // Only a completed share requests the reward, with points type
                                    // "6".
                                    requestActivityReward("6");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                }
                            });
                        }
                    });
                    break;
                // Codes "2" and "3" open a screen on top and keep this page open.
                case "2":
                    Intent intent = new Intent(BrowserActivity.this, PublishNewActivity.class);
                    startActivity(intent);
                    break;
                case "3":
                    Intent intent1 = new Intent(BrowserActivity.this, BookAddProActivity.class);
                    startActivity(intent1);
                    break;
                // Codes "1", "4" and "6" post events 18, 19 and 17, open the main screen and close
                // this page.
                case "1":
                    Intent intent2 = new Intent(BrowserActivity.this, MainActivityChris.class);
                    EventPoster.INSTANCE.postDefaultEvent(18);
                    startActivity(intent2);
                    finish();
                    break;
                case "4":
                    Intent intent3 = new Intent(BrowserActivity.this, MainActivityChris.class);
                    EventPoster.INSTANCE.postDefaultEvent(19);
                    startActivity(intent3);
                    finish();
                    break;
                case "6":
                    Intent intent4 = new Intent(BrowserActivity.this, MainActivityChris.class);
                    EventPoster.INSTANCE.postDefaultEvent(17);
                    startActivity(intent4);
                    finish();
                    break;
            }
        }

        private void openLoanDetail(String productId, String productName, String url) {
            // Opens the detail screen with type 0 and empty optional fields.
            LoanDetailActivity.start(BrowserActivity.this, productId, 0, productName, "", url, "", "", "");
        }

        @Override
        public void onSetTitleStyle(String titleStatus, String headColor, String buttonStatus) {
            applyTitleStyle(titleStatus, headColor, buttonStatus);
        }

        @Override
        public void onShareContent(String title, String content, String url, String shareType, String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showBbsShareHidable(BrowserActivity.this, title, content, "", url, shareType, new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // An empty callbackId means the page wants no notice. Otherwise the id
                            // is quoted with JSONObject.quote, so quotes or backslashes in it stay
                            // inside one JavaScript string literal when ShareSuccess is called.
                            if (!"".equals(callbackId)) {
                                browserFragment.getWebView().loadUrl("javascript:ShareSuccess(" + JSONObject.quote(callbackId) + ")");
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }
                    });
                }
            });

        }

        @Override
        public void onShowShare(String title, String content, String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the more button and stores what shareCurrentPage shares; these fields
                    // are replaced on each call.
                    moreButton.setVisibility(View.VISIBLE);
                    shareUrl = url;
                    shareTitle = title;
                    shareContent = content;
                }
            });
        }

        private void openLoanDetailWithExtras(String productId, String productName, String url) {
            // The last argument is true for both gift page types and false on ordinary pages.
            LoanDetailActivity.startWithExtras(BrowserActivity.this, productId, 0, productName, "", url, "", "", "", activityType, activityType > 0);
        }

        @Override
        public String getVersionName() {
            // Reports the version name of the installed app package.
            return com.blankj.utilcode.util.AppUtils.getAppVersionName();
        }
    };

    /**
     * 领取红包积分
     */
    private void requestActivityReward(String pointsType) {
        // Sends the points type to the server; the callbacks update the page with the result.
        ApiClient.addPoint(BrowserActivity.this, pointsType, "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, GetIntegralBean bean) {
                // Flag "1" shows the earned-points dialog and "2" shows the server message; any
                // non-null result reloads the page so it shows the new balance, while a null
                // result or a failure changes nothing.
                if (bean != null) {
                    if ("1".equals(bean.getFlag())) {

                        GetIntegralDialog dialog = new GetIntegralDialog();
                        dialog.setData(context, bean);
                        dialog.showDialog(getSupportFragmentManager());

                    } else if ("2".equals(bean.getFlag())) {
                        ToastUtils.showMessage(bean.getMessages());
                    }
                    browserFragment.getWebView().reload();
                }
            }

            @Override
            public void onFailure(Context context, String errorMsg) {
            }

            @Override
            public void onTip(String tipMsg) {
                super.onTip(tipMsg);
                // Tip messages from the server are shown as a toast after the base handling.
                ToastUtils.showTip(tipMsg);
            }
        });
    }


    private void showMorePopup() {
        // The popup is built once and reused; showing it dims the window, and its dismiss listener
        // brightens it again.
        initMorePopup();
        popupWindow.showAsDropDown(moreButton);
        setWindowAlpha(this, 0.5f);
    }

    private void initMorePopup() {
        // Later calls reuse the existing popup and its listeners.
        if (popupWindow != null) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupview_load_more, null);
        // Width is fixed at 120 dp, and height follows the content.
        popupWindow = new PopupWindow(popupView, SizeUtils.dp2px(120f), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupView.findViewById(R.id.popup_load_detail_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCurrentPage();
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.popup_load_detail_browse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The browse item posts event 18 and closes this page, so the app returns to its
                // main flow.
                EventPoster.INSTANCE.postDefaultEvent(18);
                popupWindow.dismiss();
                finish();
            }
        });

        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(color);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(BrowserActivity.this, 1f);
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void shareCurrentPage() {
        if (browserFragment == null) {
            return;
        }
        // Uses the values last stored by onShowShare, or shareUrl from onCreate with empty title
        // and content when no page call has set them.
        DialogUtils.showBbsShareDialog(BrowserActivity.this, shareTitle, shareContent, "", shareUrl, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }
        });
    }

    /**
     * Static so any activity can dim or restore its whole window: 0.5 dims it, 1 restores it.
     */
    public static void setWindowAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added every time and never cleared; the alpha alone decides how the
        // window looks.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * flag 1 comes from the back button and flag 2 from close; each fallback path below uses it to
     * go back or finish.
     */
    private void checkRewardBeforeLeaving(final int flag) {
        //h5返回按钮执行的操作

        JSONObject json = new JSONObject();
        try {
            UserConst userConst = UserConst.INSTANCE;
            String accountId = userConst.getAccountId();
            // The request body is the JSON object with accountId; a JSONException leaves it empty
            // and the request is still sent.
            json.put("accountId", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        // The JSON is encrypted into the request body.
        RequestBody body = RequestBodyHelper.INSTANCE.createEncryptedBody(jsonStr);
        RemoteRepository repository = new RemoteRepository(RetrofitHelper.INSTANCE.getRetrofit().create(RemoteApi.class));
        String url = "https://api.loanhub.example/activityCenter/activity/rg/log";
        // The response is decrypted through getDESData and parsed on an io thread, then handled on
        // the main thread; AutoDispose drops the result when the activity's lifecycle ends.
        repository.loadBaseBean(url, body).map(BaseBean::getDESData).map(info -> parseSendMoney(info))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(sendMoney -> handleMoneyResult(flag, sendMoney),
                        throwable -> handleMoneyError(flag, throwable));
    }

    private static SendMoney parseSendMoney(BaseInfo baseInfo) throws Exception {
        // Gson turns the decrypted data string into SendMoney; null data gives null, and RxJava
        // treats a null from map as an error, so handleMoneyError then runs.
        String info = baseInfo.getData();
        //解析请求数据
        Gson gson = new Gson();
        return gson.fromJson(info, SendMoney.class);
    }

    private void handleMoneyResult(int flag, SendMoney sendMoney) throws Exception {
        boolean isShow = sendMoney.getShowFlag();
        // When the server asks for nothing to be shown, the user leaves as if no check had been
        // made: back for flag 1, finish for flag 2.
        if (isShow) {
            handleJizanResult(sendMoney, flag);
        } else {
            if (flag == 1) {
                goBackOrFinish(browserFragment.getWebView());
            }
            if (flag == 2) {
                finish();
            }
        }
    }

    private void handleMoneyError(int flag, Throwable throwable) throws Exception {
        // On failure the user still leaves the page in the usual way, and the error message is
        // shown as a toast.
        if (flag == 1) {
            goBackOrFinish(browserFragment.getWebView());
        }
        if (flag == 2) {
            finish();
        }
        String msg = throwable.getMessage();
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

    private void handleJizanResult(SendMoney sendMoney, int flag) {
        int jizanCount = sendMoney.getJizanCount();
        int downLoadCount = sendMoney.getDownLoadCount();
        LogUtils.eTag("abc", "jizanCount=" + jizanCount);
        LogUtils.eTag("abc", "downLoadCount=" + downLoadCount);
        LogUtils.eTag("abc", "tixian=" + sendMoney.getTxUrl());

        // Fewer than three jizan always leaves the page. Examples: jizan 4 with 0 downloads shows
        // reward dialog 1; jizan 4 with 3 downloads shows dialog 2; jizan 6 with 3 downloads shows
        // the download dialog; jizan 4 with 5 downloads matches no case and leaves.
        if (jizanCount < 3) {
            if (flag == 1) {
                goBackOrFinish(browserFragment.getWebView());
            }
            if (flag == 2) {
                finish();
            }
        } else if (jizanCount >= 3 && downLoadCount == 0) {
            showRewardDialog(1, sendMoney.getUrl());
        } else if (downLoadCount == 1 || downLoadCount == 2 || (downLoadCount == 3 && jizanCount < 5)) {
            showRewardDialog(2, sendMoney.getUrl());
        } else if (jizanCount >= 5 && downLoadCount >= 3) {
            showDownloadDialog(sendMoney.getUrl());
        } else {
            if (flag == 1) {
                goBackOrFinish(browserFragment.getWebView());
            }
            if (flag == 2) {
                finish();
            }
        }
    }

    private void showRewardDialog(final int flag, final String url) {
        // Both buttons close this page; the progress button first opens the url from the server.
        DialogUtils.showActivityIngDialog(this, flag, new DialogUtils.ActivityActionListener() {
            @Override
            public void onButtonClick() {
                finish();
            }

            @Override
            public void onProgressClick() {
                CommonUtils.openUrl(BrowserActivity.this, url);
                finish();
            }
        });
    }

    private void showDownloadDialog(final String url) {
        // A click opens the url from the server and closes this page.
        DialogUtils.showActivitySuccessDialog(this, new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CommonUtils.openUrl(BrowserActivity.this, url);
                finish();
            }
        });
    }
}
