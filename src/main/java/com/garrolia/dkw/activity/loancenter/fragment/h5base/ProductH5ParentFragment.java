/*
 * Base for product H5 fragments: it builds and configures an AdvancedWebView in code, attaches the
 * WebViewClient and WebChromeClient that subclasses supply, and owns the loading and error
 * overlays that subclasses switch. onCreate copies the url, productName and onclick_url arguments
 * into shared fields before initViews reads them. The "jsObj" bridge is added only for urls that
 * start with ServerConfig.h5Url. A download started by the page triggers analytics and server
 * bonus requests. While the fragment is resumed, a Handler polls WebMonitorHelper once a second
 * and reports the page id when the monitor matches; onDestroy tears the WebView down.
 */
package com.garrolia.dkw.activity.loancenter.fragment.h5base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.chris.helper.constant.AnalyticsHelper;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.views.SafeClickListener;
import com.garrolia.dkw.deeplink.Navigator;
import com.garrolia.dkw.deeplink.WebMonitorHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * H5产品页面的公共基类，封装通用的WebView配置、URL加载逻辑。
 * 子类需要实现 createWebViewClient() 和 createWebChromeClient() 提供各自的回调逻辑。
 * 本类提供产品详情加载相关的通用方法。
 */
public abstract class ProductH5ParentFragment extends PagerFragment {
    /**
     * Container that receives the WebView created in code; it is emptied in onDestroy.
     */
    protected ViewGroup rootContainer;

    private String productName;

    /**
     * Created in configureWebView rather than inflated from the layout, so it is null until
     * initViews runs.
     */
    private AdvancedWebView webView;
    protected ImageView loadingImage;

    protected LinearLayout loadingErrorLayout;
    protected ImageView loadingErrorIcon;
    protected TextView loadingErrorText;
    protected TextView refreshButton;

    /**
     * Shared with subclass WebViewClients: set when a load error occurs, then read and cleared in
     * onPageFinished.
     */
    protected volatile boolean loadError;

    /**
     * Public and mutable: subclasses overwrite url and onclickUrl with server data after a detail
     * fetch.
     */
    public String url;
    public String currentUrl;
    public String onclickUrl;
    String title;
    /**
     * Time of the last ACTION_UP, used to swallow taps that follow within 400 ms.
     */
    private long lastTouchTime = 0;

    /**
     * 子类实现：提供自定义WebViewClient
     */
    protected abstract WebViewClient createWebViewClient();

    /**
     * 子类实现：提供自定义WebChromeClient
     */
    protected abstract WebChromeClient createWebChromeClient();

    @Override
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void initViews(View rootView) {
        rootContainer = (ViewGroup) rootView.findViewById(R.id.root_container);

        // Must come first, because every line below uses webView.
        configureWebView(this.getActivity(), rootView);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        // Checks the url argument from onCreate; loadUrlSafely repeats this check for the url it
        // is given.
        if (isOwnPage(url)) {
            webView.addJavascriptInterface(new WebViewOB(getContext()), "jsObj");
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long time = System.currentTimeMillis();
                    // The timestamp is updated even on swallowed taps. With ups at 1000, 1300 and
                    // 1600 ms, the second and third are consumed, because each comes within 400 ms
                    // of the one before.
                    if (time - lastTouchTime < 400) {
                        lastTouchTime = time;
                        return true;
                    } else {
                        lastTouchTime = time;
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rootContainer.addView(webView);

        loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        // The spinner is visible from the start; subclasses hide it at full progress or on error.
        showLoading();

        loadingErrorLayout = (LinearLayout) rootView.findViewById(R.id.loading_error_ly);
        loadingErrorIcon = (ImageView) rootView.findViewById(R.id.loading_error_iv);
        loadingErrorText = (TextView) rootView.findViewById(R.id.loading_error_tv);
        refreshButton = (TextView) rootView.findViewById(R.id.refresh_btn);
        // The error overlay starts hidden.
        hideLoadingError();
    }

    /**
     * Resets the frame animation each time it is called; the cast below needs frame_loading to be
     * an animation-list drawable.
     */
    protected void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.drawable.frame_loading);
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        drawable.start();
    }

    protected void hideLoading() {
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }

    protected void hideLoadingError() {
        loadingErrorLayout.setVisibility(View.GONE);
        loadingErrorIcon.clearAnimation();
        loadingErrorIcon.setVisibility(View.GONE);
        loadingErrorText.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);

    }

    /**
     * Shows the overlay with no icon, text or button, used to cover the page while a retry loads.
     */
    protected void showBlankLoadingError() {
        loadingErrorLayout.setVisibility(View.VISIBLE);
        loadingErrorIcon.clearAnimation();
        loadingErrorIcon.setVisibility(View.GONE);
        loadingErrorText.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    protected void showLoadingErrorLy(SafeClickListener onClickListener) {
        loadingErrorLayout.setVisibility(View.VISIBLE);
        loadingErrorIcon.setVisibility(View.VISIBLE);
        loadingErrorText.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        try {
            // The message and icon depend on connectivity; any exception here is swallowed, and if
            // it happens before the last line the refresh listener is not set.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                loadingErrorText.setText("网络不给力哦...");
                loadingErrorIcon.setImageResource(R.drawable.loading_nowifi);
            } else {
                loadingErrorText.setText("加载出现一点小状况，点击刷新");
                loadingErrorIcon.setImageResource(R.drawable.loadlibrary_step);
            }
            AnimationDrawable drawable = (AnimationDrawable) loadingErrorIcon.getDrawable();
            drawable.start();
            refreshButton.setOnClickListener(onClickListener);
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the title; nothing in this class reads it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments are null, url, productName and onclick_url stay null.
        if (getArguments() != null) {
            this.url = getArguments().getString("url");
            this.productName = getArguments().getString("productName");
            this.onclickUrl = getArguments().getString("onclick_url");
        }
    }

    private void configureWebView(Context context, View rootView) {
        webView = new AdvancedWebView(context);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setDownloadListener(new ProductDownloadListener());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load some http content instead of blocking all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, stored in the application cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String cachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Network images stay blocked until the subclass's chrome client sees 100% progress.
        webSettings.setBlockNetworkImage(true);
        String ua = webSettings.getUserAgentString();
        // A fixed suffix is appended directly to the default user agent, with no separator.
        webSettings.setUserAgentString(ua + "xulugj");
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(context.getFilesDir().getPath());
        // Registers this WebView with the analytics SDK.
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
    }

    /**
     * On each download: track the click, call trackDownload, call applyFanbei only when the
     * arguments carry download=true and activity_type=1, and always call claimDoubleBonus.
     */
    private class ProductDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            SensorsTracker.trackDownloadCustAppClick(getArguments().getString("productName"));
            trackDownload(url);
            if (getArguments().getBoolean("download") &&
                    getArguments().getInt("activity_type") == 1) {
                applyFanbei();
            }
            LogUtils.eTag("abc", new Object[]{"送钱翻倍"});
            claimDoubleBonus();
        }
    }

    public void trackDownload(final String url) {
        // The stone config id is turned into a String by appending an empty string.
        ApiClient.applyStoneActivity(getActivity(), getArguments().getString("productId"), AnalyticsHelper.INSTANCE.getStoneConfigId() + "", new ResponseCallback() {
            @Override
            public void onSuccess(Context context, Object value) {
                ignoreResult(context, (String) value);
            }

            public void ignoreResult(Context context, String value) {
            }

            @Override
            public void onStart(Context context) {
                // The download dialog is shown when the request starts, so it appears whatever the
                // server answers.
                showDownloadDialog(url);
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
            }

            @Override
            public void onFailure(Context context, String errorTip) {
            }
        });
    }


    /**
     * The server reply is only logged; failures are ignored.
     */
    public void applyFanbei() {
        ApiClient.applyFanbei(getActivity(), getArguments().getString("productId"), new ResponseCallback() {
            @Override
            public void onSuccess(Context context, Object value) {
                logResult(context, (String) value);
            }

            public void logResult(Context context, String value) {
                com.example.chrislib.helper.log.Logger.INSTANCE.info("下载翻倍", value);
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String errorTip) {
            }
        });
    }

    /**
     * Same handling as applyFanbei, but sent through applyRgFanbei.
     */
    public void claimDoubleBonus() {
        ApiClient.applyRgFanbei(getActivity(), getArguments().getString("productId"), new ResponseCallback() {
            @Override
            public void onSuccess(Context context, Object value) {
                logResult(context, (String) value);
            }

            public void logResult(Context context, String value) {
                com.example.chrislib.helper.log.Logger.INSTANCE.info("下载翻倍", value);
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String errorTip) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Needs initViews to have run, since rootContainer and webView are used without checks.
        // The view is detached, then loading stops, cache and history are cleared, and the WebView
        // is destroyed before the superclass call.
        rootContainer.removeAllViews();
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
    }

    protected void loadInitialUrl() {
        loadUrlSafely(webView, this.url);
    }

    @SuppressLint("JavascriptInterface")
    protected void loadUrlSafely(WebView view, String url) {
        // A null view or an empty url is ignored.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }

        // App-scheme urls are never loaded into the WebView here.
        if (Navigator.isAppUrl(url)) {
            return;
        }

        // The bridge is registered on the webView field, not on the view parameter.
        if (isOwnPage(url)) {
            webView.addJavascriptInterface(new WebViewOB(getContext()), "jsObj");
        }
        view.loadUrl(url);
    }

    /**
     * The native bridge is offered only to the app's own H5 pages, not to a lender's page.
     */
    private static boolean isOwnPage(String url) {
        // A null url yields false; the check is a plain prefix match against ServerConfig.h5Url.
        return url != null && url.startsWith(ServerConfig.h5Url);
    }

    public WebView getWebView() {
        return webView;
    }

    private void showDownloadDialog(String url) {
        try {
            if (getActivity() != null) {
                // The dialog source is the productId, or the current time in milliseconds when
                // there is none.
                String source = "";
                if (getArguments() != null) {
                    source = getArguments().getString("productId");
                }
                if (TextUtils.isEmpty(source)) {
                    source = System.currentTimeMillis() + "";
                }
                String title = "";
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    if (webView.getTitle().length() > 4) {
                        title = webView.getTitle().substring(0, 4);
                    } else {
                        title = webView.getTitle();
                    }
                }
                DialogUtils.createDownloadDialog(getContext(), getArguments().getString("productName"), source, url);
            }
        } catch (Exception e) {
        }
    }

    // ================================================================
    // 产品注册监控：页面可见时每秒检查一次
    // ================================================================
    private Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only when a monitor exists and its url is empty; onPause removes the same
        // runnable under the same condition.
        ProductRegisterMonitor monitor = WebMonitorHelper.getMonitor(getActivity());
        if (monitor != null && TextUtils.isEmpty(monitor.url)) {
            handler.post(monitorRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ProductRegisterMonitor monitor = WebMonitorHelper.getMonitor(getActivity());
        if (monitor != null && TextUtils.isEmpty(monitor.url)) {
            handler.removeCallbacks(monitorRunnable);
        }
    }

    private Runnable monitorRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reads the monitor again, so polling stops rescheduling itself once the
            // monitor disappears or gets a url.
            ProductRegisterMonitor monitor = WebMonitorHelper.getMonitor(getActivity());
            if (monitor != null && TextUtils.isEmpty(monitor.url)) {
                WebMonitorHelper.evaluate(webView, monitor, new WebMonitorHelper.Callback() {
                    @Override
                    public void onMatched() {
                        // On a match, the pending poll is cancelled and the page id, if there is
                        // one, is sent to the server.
                        handler.removeCallbacks(monitorRunnable);
                        if (getActivity() != null) {
                            String pageId = WebMonitorHelper.getPageId(getActivity());
                            if (!TextUtils.isEmpty(pageId)) {
                                ApiClient.applyProduct(getActivity(), pageId);
                            }
                        }
                    }
                });
                // Schedules the next check one second later.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_product_h5;
    }
}
