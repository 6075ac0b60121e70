/*
 * Hosts a WebView that is built in code rather than from the layout, wiring in subclass-supplied
 * WebViewClient and WebChromeClient, a WebViewOB bridge exposed to page scripts, a hidden error
 * view with a reload button, and a filter that drops quick repeat taps. onCreate reads the start
 * URL from the arguments, and onCreateView must run before loadStartUrl or loadPage can do
 * anything, since it creates the WebView. Downloads started by the page go to handleDownload,
 * which reports the product and opens a download dialog. Between onResume and onPause, a pending
 * register monitor that has no URL is checked against the page once a second.
 */
package com.garrolia.dkw.deeplink;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.StubRedirect;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.views.AdvancedWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

@SuppressLint("ClickableViewAccessibility")
public abstract class BaseBrowserFragment extends BaseFragment implements WebViewOB.WebViewCallback {

    /**
     * Start URL from the "url" argument, trimmed in onCreate; loadStartUrl loads it.
     */
    public String url;
    public String onclickUrl;
    protected ProgressBar progressBar;
    public String lastUrl;
    protected ViewGroup container;
    /**
     * Inflated by createErrorView and added to the container after the WebView; it starts GONE, so
     * only the WebView shows until it is made visible.
     */
    protected View errorView;
    /**
     * Becomes true only when the error view's reload button is tapped, right after the reload
     * call.
     */
    protected boolean reloading;
    protected ImageView errorIcon;
    protected TextView errorMsg;

    public PageCallback getPageCallback() {
        return pageCallback;
    }

    protected boolean loadFlag;


    /**
     * Called once per onCreateView, after the WebView exists and before any page is loaded; the
     * same holds for createWebChromeClient.
     */
    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();

    /**
     * Created by initWebView inside onCreateView and null before that; loadPage checks for null,
     * so calling loadStartUrl too early does nothing.
     */
    private AdvancedWebView webView;
    /**
     * Bridge whose listener is this fragment, so WebViewCallback calls such as setProductId land
     * here.
     */
    private WebViewOB jsBridge;
    private PageCallback pageCallback;
    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public interface PageCallback {
        void onPageChanged(String url);
    }



    public UrlCallback getUrlCallback() {
        return urlCallback;
    }

    private UrlCallback urlCallback;

    public interface UrlCallback{
        void onUrlChanged(String url);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            onclickUrl = getArguments().getString("onclick_url");
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }
            if (!TextUtils.isEmpty(url) && (!url.contains("accountId=") && !url.contains("?"))) {

            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call BaseFragment.onCreateView, so its cached-view reuse is skipped and
        // rootView is inflated anew on every call.
        rootView = inflater.inflate(R.layout.base_browser_fragment, container, false);
        this.container = rootView.findViewById(R.id.root_container);
        // Must precede the next lines, which set clients on the webView field that this call
        // creates.
        initWebView(getActivity());
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        jsBridge = new WebViewOB(getContext());
        jsBridge.setListener(this);
        // Page scripts reach the bridge as the global jsObj; loadPage registers it again before
        // each load.
        webView.addJavascriptInterface(jsBridge, "jsObj");
        // swallow a second tap that follows the previous one within 400 ms
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long time = System.currentTimeMillis();
                    // Taps ending at 1000 ms and 1300 ms: the second is consumed by returning
                    // true; since lastClickTime still moves to 1300, a third at 1650 is also
                    // consumed, so steady fast tapping keeps being dropped.
                    if (time - lastClickTime < 400) {
                        lastClickTime = time;
                        return true;
                    }
                    lastClickTime = time;
                }
                return false;
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The WebView is added before the error view, so the error view is the later child of the
        // container.
        this.container.addView(webView);
        errorView = createErrorView();
        this.container.addView(errorView);
        errorView.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Starts at 0, so the first tap's gap is the full current time and is never under 400 ms.
     */
    private long lastClickTime;

    private void initWebView(Context context) {
        webView = new AdvancedWebView(context);
        webView.setDownloadListener(new DownloadHandler());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Keeps the pinch zoom enabled above while hiding the on-screen zoom buttons, which can
        // only be turned off from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 WebView blocks insecure content on HTTPS pages by default; compatibility
            // mode lets some of it load, as a typical browser would.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // 8 * 1024 * 1024 caps the application cache at 8,388,608 bytes, kept under the app cache
        // directory set below.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the app-private "database" directory if needed and returns it, so the
        // path exists before the WebView uses it.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        String userAgent = webSettings.getUserAgentString();
        // The suffix is appended with no separator, so it joins the last token of the default
        // agent string, where pages can look for it.
        webSettings.setUserAgentString(userAgent + "xulugj");
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(context.getFilesDir().getPath());
        // Registers the WebView with the Sensors Analytics SDK.
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
    }

    private View createErrorView() {
        // Inflated with a null parent, so the root's layout_ attributes are dropped and the
        // container's default layout params apply once it is added.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout, null);
        errorIcon = view.findViewById(R.id.iv_error);
        errorMsg = view.findViewById(R.id.error_msg_tv);
        view.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                reloading = true;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The WebView has to be detached from the view hierarchy before destroy is called, so the
        // container is cleared first.
        container.removeAllViews();
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
    }

    protected void loadStartUrl() {
        loadPage(webView, url);
    }

    @SuppressLint("JavascriptInterface")
    protected void loadPage(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // URLs recognised by Navigator are not loaded in the WebView
            if (!Navigator.isAppUrl(url)) {
                this.webView.addJavascriptInterface(jsBridge, "jsObj");
                webView.loadUrl(StubRedirect.page(url));
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.eTag("abc", new Object[]{"下载" + url});
            // Every download the page starts, whatever its MIME type or size, is routed to
            // handleDownload.
            handleDownload(url);

        }
    }


    /**
     * Created with the fragment and bound to that thread's Looper, which then runs every
     * monitorTask pass.
     */
    private Handler handler = new Handler();
    // re-checks the page once a second while a register monitor without url is pending
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            // The monitor is re-read on each run; once it is null or has a URL, the task stops by
            // not posting itself again.
            ProductRegisterMonitor monitor = WebMonitorHelper.getMonitor(getActivity());
            if (monitor != null && TextUtils.isEmpty(monitor.url)) {
                WebMonitorHelper.evaluate(webView, monitor, new WebMonitorHelper.Callback() {
                    @Override
                    public void onMatched() {
                        // Drops the pending once-a-second repost, ending the polling after a
                        // match.
                        handler.removeCallbacks(monitorTask);
                        Log.e("----------->>>>>>>>>>","getActivity->>>>>>>"+getActivity());
                        // getActivity is null once the fragment is detached, so the product is
                        // applied only while attached.
                        if (getActivity() != null) {
                            String pageId = WebMonitorHelper.getPageId(getActivity());
                            Log.e("----------->>>>>>>>>>","productId->>>>>>>"+pageId);
                            if (!TextUtils.isEmpty(pageId)) {
                                ApiClient.applyProduct(getActivity(), pageId);
                            }
                        }
                    }
                });
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Tracks the page title, reports the product when a product_id argument is set, then opens a
     * download dialog for the URL only when hosted by BrowserActivity.
     */
    private void handleDownload(String url) {
        String productId;
        String tittle = webView.getTitle();
        LogUtils.eTag("abc", new Object[]{tittle});
        SensorsTracker.trackDownloadCustAppClick(tittle);
        productId = getArguments().getString("product_id");
        LogUtils.eTag("abc", new Object[]{"下载=" + productId});
        if (!TextUtils.isEmpty(productId))
            requestProduct();

        try {
            if (getActivity() != null && getActivity() instanceof BrowserActivity) {
                String downloadPageId = ((BrowserActivity) getActivity()).getPageId();
                // Falls back to the current time in milliseconds, as text, when the activity has
                // no page id.
                String id = TextUtils.isEmpty(downloadPageId) ? System.currentTimeMillis() + "" : downloadPageId;
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    // Titles longer than four characters are cut to their first four, so "Loan
                    // Center" becomes "Loan"; shorter titles pass whole, and an empty one keeps
                    // the value read at the start.
                    if (webView.getTitle().length() > 4) {
                        tittle = webView.getTitle().substring(0, 4);
                    } else {
                        tittle = webView.getTitle();
                    }
                }
                DialogUtils.createDownloadDialog(getContext(), tittle, id, url);
            }
        } catch (Exception e) {
        }
    }

    public void requestProduct() {
        // Sends the product_id argument; both outcomes are only logged, so the download flow never
        // waits on them.
        ApiClient.applyRgFanbei(getActivity(), getArguments().getString("product_id"), new ResponseCallback<String>() {
            @Override
            public void onSuccess(Context context, String str) {
                LogUtils.eTag("abc", new Object[]{str});
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String str) {
                LogUtils.eTag("abc", new Object[]{"送钱翻倍" + str});
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only when a monitor exists without a URL; post runs the task on the next
        // message-loop pass, with no delay.
        ProductRegisterMonitor monitor = WebMonitorHelper.getMonitor(getActivity());
        if (monitor != null && TextUtils.isEmpty(monitor.url)) {
            handler.post(monitorTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ProductRegisterMonitor monitor = WebMonitorHelper.getMonitor(getActivity());
        // Removes any pending run so the page is not checked while paused; onResume restarts the
        // polling.
        if (monitor != null && TextUtils.isEmpty(monitor.url)) {
            handler.removeCallbacks(monitorTask);
        }
    }

    @Override
    public void setProductId(String productId) {
        getArguments().putString("product_id", productId);
    }
}
