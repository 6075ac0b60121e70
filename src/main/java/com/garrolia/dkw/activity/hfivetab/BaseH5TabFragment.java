/*
 * Hosts an H5 page in a WebView that it builds in code, configures and inserts into the inflated
 * layout, exposing a WebViewOB bridge as jsObj that calls back into this fragment. Subclasses
 * supply the WebViewClient and WebChromeClient and start loading through loadStartUrl, which skips
 * app URLs. While resumed, a Handler polls once a second for a pending product-register monitor
 * with an empty url, evaluates it against the page and reports the product once it matches;
 * onPause stops the polling. Downloads leave the app through an ACTION_VIEW intent, and onDestroy
 * detaches and destroys the view.
 */
package com.garrolia.dkw.activity.hfivetab;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.garrolia.dkw.R;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.deeplink.BaseFragment;
import com.garrolia.dkw.deeplink.WebMonitorHelper;
import com.garrolia.dkw.deeplink.Navigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

@SuppressLint("ClickableViewAccessibility")
public abstract class BaseH5TabFragment extends BaseFragment implements WebViewOB.WebViewCallback {
    protected ViewGroup container;
    private AdvancedWebView webView;
    private WebViewOB jsInterface;

    protected boolean hasError;
    private long lastTouchTime; // 记录上次的点击时间
    protected SmartRefreshLayout refreshLayout;
    public String url;
    public String onClickUrl;
    public String currentUrl;

    /**
     * Bound to the looper of the thread that constructs the fragment; monitorTask runs and
     * reschedules itself on it, so the post in onResume and the removals in onPause and onMatched
     * all target the same queue.
     */
    private Handler handler = new Handler();
    // 每秒检查一次产品注册监控，匹配后停止轮询并上报
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            // Each tick re-reads the monitor; once it is gone or its url is set, the task simply
            // does not reschedule, which ends the polling without an explicit removal.
            ProductRegisterMonitor monitorInfo = WebMonitorHelper.getMonitor(getActivity());
            if (monitorInfo != null && TextUtils.isEmpty(monitorInfo.url)) {
                WebMonitorHelper.evaluate(webView, monitorInfo, new WebMonitorHelper.Callback() {
                    @Override
                    public void onMatched() {
                        // A match stops further ticks and reports the page id through ApiClient;
                        // nothing is sent when the activity is detached or the id is empty.
                        handler.removeCallbacks(monitorTask);
                        if (getActivity() != null) {
                            String pageId = WebMonitorHelper.getPageId(getActivity());
                            if (!TextUtils.isEmpty(pageId)) {
                                ApiClient.applyProduct(getActivity(), pageId);
                            }
                        }
                    }
                });
                // Reschedules one second later, so while the condition holds the page is evaluated
                // roughly every 1000 ms.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public BaseH5TabFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null, and loadUrlWithJsBridge then loads nothing.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            onClickUrl = getArguments().getString("onclick_url");
            if(!TextUtils.isEmpty(url)){
                url = url.trim();
            }

            // Adds an accountId parameter with no value to sampleportal URLs that lack one,
            // picking the separator from whether a query exists: …/sampleportal/home becomes
            // …/sampleportal/home?accountId=, and …/sampleportal/home?x=1 becomes
            // …/sampleportal/home?x=1&accountId=.
            if (!TextUtils.isEmpty(url) && !url.contains("accountId=") && url.contains("sampleportal")){
               if(url.contains("?")){
                   url += "&accountId=";
               }else{
                   url += "?accountId=";
               }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The web view is not part of the layout; initWebView creates it, then the clients, the
        // jsObj bridge and the touch filter are attached, and only then is it added to
        // root_container.
        rootView = inflater.inflate(R.layout.base_h5_browser_fragment, container, false);
        this.container = rootView.findViewById(R.id.root_container);
        initWebView(getActivity(), rootView);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
        jsInterface = new WebViewOB(getContext());
        jsInterface.setListener(this);
        webView.addJavascriptInterface(jsInterface, "jsObj");
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long currentTime;
                // Only ACTION_UP events are timed: an up within 400 ms of the previous up is
                // consumed. lastTouchTime is updated even for consumed events, so ups at 0, 300
                // and 600 ms are all consumed after the first; down and move events always pass
                // through.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    currentTime = System.currentTimeMillis();//记录系统时间
                    if (currentTime - lastTouchTime < 400) {
                        lastTouchTime = currentTime;
                        //判断系统时间-上次点击的时间<400则返回true 消费点击事件 不会传递给WebView
                        return true;
                    }
                    lastTouchTime = currentTime;
                }
                return false;
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.container.addView(webView);
        return rootView;
    }

    private void initWebView(Context context, View contentView) {
        refreshLayout = contentView.findViewById(R.id.refresh_webView);
        webView = new AdvancedWebView(context);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(relParams);
        //设置下载监听
        webView.setDownloadListener(new DownloadListenerImpl());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置缓存大小
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // 使用默认缓存策略
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存路径
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //设置是否允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        //设置缓存是否可用
        webView.getSettings().setAppCacheEnabled(true);

        webSettings.setDatabaseEnabled(true);
        final String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Network images stay blocked while loading; H5TabFragment's chrome client unblocks them
        // once progress reaches 100.
        webSettings.setBlockNetworkImage(true);
        String ua = webSettings.getUserAgentString();
        // The marker is appended to the default user agent with no separating space.
        webSettings.setUserAgentString(ua + "xulugj");
        // 地理位置支持
        webSettings.setGeolocationEnabled(true);
        // 地理位置数据库路径
        webSettings.setGeolocationDatabasePath(context.getFilesDir().getPath());

        //支持自动统计web域内h5全埋点点击事件
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
    }

    /**
     * Detaches the web view from container before stopping, clearing and destroying it; container
     * and webView are set only in onCreateView, so a view must have been created first.
     */
    @Override
    public void onDestroy() {
        //界面消亡的时候移除所有view
        container.removeAllViews();
        webView.stopLoading();
        //清除缓存和历史记录
        webView.clearCache(true);
        webView.clearHistory();
        webView.freeMemory();
        webView.destroy();

        super.onDestroy();
    }

    protected void loadStartUrl() {
        loadUrlWithJsBridge(webView, url);
    }

    @SuppressLint("JavascriptInterface")
    protected void loadUrlWithJsBridge(WebView webView, String url) {
        // A null view or empty url does nothing, and URLs Navigator treats as app URLs are never
        // loaded here; otherwise the bridge is registered again on the fragment's own web view
        // before loadUrl.
        if (webView != null && !TextUtils.isEmpty(url)) {
            if(Navigator.isAppUrl(url)){
                return;
            }
            this.webView.addJavascriptInterface(jsInterface, "jsObj");
            webView.loadUrl(url);
        }
    }

    protected abstract WebViewClient getWebViewClient();
    protected abstract WebChromeClient getWebChromeClient();

    public WebView getWebView() {
        return webView;
    }

    /**
     * Every download request is handed to openInBrowser instead of downloading inside the WebView;
     * user agent, headers, type and length are ignored.
     */
    private class DownloadListenerImpl implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            openInBrowser(url);
        }
    }


    /**
     * Starts polling only when a monitor with an empty url is pending; onPause removes the task
     * under the same condition.
     */
    @Override
    public void onResume() {
        super.onResume();
        ProductRegisterMonitor monitorInfo = WebMonitorHelper.getMonitor(getActivity());
        if (monitorInfo != null && TextUtils.isEmpty(monitorInfo.url)) {
            handler.post(monitorTask);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        ProductRegisterMonitor monitorInfo = WebMonitorHelper.getMonitor(getActivity());
        if (monitorInfo != null && TextUtils.isEmpty(monitorInfo.url)) {
            handler.removeCallbacks(monitorTask);
        }
    }

    /**
     * Opens the URL in whatever activity handles ACTION_VIEW, then records a download click tagged
     * with the current page title.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

        SensorsTracker.trackDownloadCustAppClick(webView.getTitle());
    }

}
