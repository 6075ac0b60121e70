/*
 * Concrete H5 tab that loads its start URL once per fragment instance, caching the created view so
 * returning to the tab reuses the same page. Its WebViewClient tracks the current URL, posts an
 * event when the onclick URL starts loading, manages the loading and error pages through the
 * shared hasError flag, and restores a cache mode saved by handleBackKey. onResume reloads when
 * login state changed since the last check, and onHiddenChanged reports how long the tab stayed
 * visible. Loan-detail bridge calls switch to the UI thread; apart from getVersion the remaining
 * bridge callbacks do nothing.
 */
package com.garrolia.dkw.activity.hfivetab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.views.SafeClickListener;
import com.garrolia.dkw.deeplink.BaseWebViewClient;
import com.garrolia.dkw.deeplink.Navigator;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class H5TabFragment extends BaseH5TabFragment {
    private View contentView;
    /**
     * Cache mode saved by handleBackKey before a back navigation; non-null only until the next
     * onPageFinished restores it.
     */
    private Integer cacheModeBeforeBack;
    private HomeActivityView homeActivityView;
    /**
     * Login state as of the last check, taken from whether the token is non-empty; onResume
     * compares against it.
     */
    private boolean wasLoggedIn;

    public H5TabFragment() {
        requestLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView is kept after the first call, so recreating the view returns the same tree
        // and loadStartUrl runs only once per fragment instance.
        if (contentView == null) {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
            pageShowTime = System.currentTimeMillis();
            homeActivityView = contentView.findViewById(R.id.html_loan_hav);
            wasLoggedIn = !TextUtils.isEmpty(UserConst.INSTANCE.getToken());
            if (!TextUtils.isEmpty(url) && wasLoggedIn) {
            }
            LogUtils.e("mUrl == " + url);
            loadStartUrl();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLoggedIn = !TextUtils.isEmpty(UserConst.INSTANCE.getToken());
        // Reloads only on a login change: a user who logs in elsewhere and returns gets one
        // reload, and wasLoggedIn is then updated so the next resume does not reload again.
        if (isLoggedIn != wasLoggedIn) {
            reloadUrl();
            wasLoggedIn = isLoggedIn;
        }
    }

    private long pageShowTime;
    private long pageHideTime;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab restarts the stay timer and runs onResume so the login check also
        // happens on tab switches; hiding reports the visible time in whole seconds, skipped for
        // 1000 ms or less, so 2500 ms reports 2.
        if (!hidden) {
            pageShowTime = System.currentTimeMillis();
            onResume();
        } else {
            pageHideTime = System.currentTimeMillis();
            if (pageHideTime - pageShowTime > 1000) {
                SensorsTracker.trackBottomStayTime("活动",(pageHideTime - pageShowTime)/1000);
            }
        }
    }

    /**
     * Loads url straight into the web view with loadUrl, without the app URL check or bridge
     * registration done by loadUrlWithJsBridge; an empty url loads nothing.
     */
    private void reloadUrl() {
        if (!TextUtils.isEmpty(url)) {
            String[] mUrls = url.split("accountId");
            if (mUrls.length > 0 && url.contains("accountId")) {
                try {
                    if (!mUrls[0].contains("?")) {
                        mUrls[0] += "?";
                    }
                } catch (Exception e) {
                }
            } else if (url.contains("?")) {
            }
            LogUtils.e("mUrl == " + url);
            getWebView().loadUrl(url);
        }
    }

    @Override
    public void loadData() {
        // Pull-to-refresh reloads the current page and closes the indicator after a fixed 500 ms,
        // independent of when the reload finishes.
        if (refreshLayout != null) {
            //刷新加载
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getWebView().reload();
                    H5TabFragment.this.refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5TabFragment.this.refreshLayout.finishRefresh();
                        }
                    }, 500);
                }
            });
        }
        // Shows the loading page, which onPageFinished later hides or the error handler replaces.
        showLoadingPageAt(R.id.loading_page_container, 0);
        loadActivityPopups();
    }

    private void loadActivityPopups() {
        // In market audit mode the activity view is hidden and no popup request is made.
        if (UserConst.INSTANCE.getMarketAuditMode()) {
            homeActivityView.setVisibility(View.GONE);
            return;
        }
        // A non-null result is handed to homeActivityView; a null list or a tip leaves it
        // unchanged.
        ApiClient.getPopWindowsByType(getContext(), 3, 2, new DefaultHttpCallback<List<PopWindowEntity>>() {
            @Override
            public void onSuccess(Context context, List<PopWindowEntity> datas) {
                if (datas != null) {
                    homeActivityView.setDatas(datas, HomeActivityView.TAB_HOME);
                }
            }

            @Override
            public void onTip(String tip) {
            }
        });
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new H5WebViewClient(this);
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() == null) return;
                // Images were blocked in the base settings; they are allowed once loading reaches
                // 100, and nothing happens after the activity is gone.
                if (newProgress >= 100) {
                    getWebView().getSettings().setBlockNetworkImage(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                long quota, long estimatedDatabaseSize, long totalQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                // Grants double the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
            }
        };
    }
    
    private class H5WebViewClient extends BaseWebViewClient {

        public H5WebViewClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the URL before delegating, so currentUrl reflects the latest requested
            // navigation even when the base client takes over.
            currentUrl = url;
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // Posts ApplyImmediatelyBus on EventBus whenever a started page's URL contains
            // onClickUrl; nothing is posted when onClickUrl is empty.
            if (!TextUtils.isEmpty(onClickUrl) && url.contains(onClickUrl)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ApplyImmediatelyBus());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Restores the mode saved by handleBackKey once the back navigation's page finishes,
            // and clears it so a later back saves afresh.
            if (cacheModeBeforeBack != null) {
                view.getSettings().setCacheMode(cacheModeBeforeBack);
                cacheModeBeforeBack = null;
            }
            // An error reported during this load leaves the error page up; otherwise the loading
            // page is hidden after 200 ms. The flag is reset for the next load either way.
            if (!hasError) {
                contentView.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          hideLoadingPage();
                      }
                  }, 200
                );

            }
            hasError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // App URLs that fail to load go to handleCustomUrl and get no error page.
            if(Navigator.isAppUrl(failingUrl)){
                handleCustomUrl(view, failingUrl);
                return;
            }
            SafeClickListener reloadListener = new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showLoadingPageAt(R.id.loading_page_container, 0);
                    reloadUrl();
                }
            };
            // The retry action shows the loading page and reloads url; which page is shown depends
            // on whether the network is available.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                showNoNetworkPage(R.id.loading_page_container, reloadListener, 0);
            } else {
                showFailedPage(R.id.loading_page_container, reloadListener, 0);
            }
            // Set here so the following onPageFinished keeps the error page visible instead of
            // hiding it.
            hasError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

    private void openLoanDetail(String productName, String productId, String productSource) {
        LoanDetailActivity.start(getActivity(), productId, 0, productName, "", productSource, "", "", "");
    }

    // js调用， 打开贷款详情页
    @Override
    public void jumpToSpape(String productSource, String productName, String productId) {
        // Bridge methods are invoked off the UI thread, so the detail screen is started through
        // runOnUiThread, passing productId, productName and productSource in LoanDetailActivity's
        // order.
        getActivity().runOnUiThread(() -> openLoanDetail(productName, productId, productSource));
    }

    private void openLoanDetailFromBrowser(String productName, String productId, String productSource) {
        LoanDetailActivity.start(getActivity(), productId, 0, productName, "", productSource, "", "", "");
    }

    // js调用， 打开贷款详情页
    @Override
    public void jumpToSpapeAct(String productSource, String productName, String productId) {
        getActivity().runOnUiThread(() -> openLoanDetailFromBrowser(productName, productId, productSource));
    }

    @Override
    public String getVersion() {
        // Returns the app's version name to the page.
        return AppUtils.getAppVersionName();
    }

    @Override
    public void onIntegralReceived(GetIntegralBean integralBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Consumes the back key only when the web view has history: the first back saves the
        // current cache mode (further backs before a page finishes keep that value) and switches
        // to LOAD_CACHE_ELSE_NETWORK. E.g. LOAD_DEFAULT is saved, the previous page comes from
        // cache, and onPageFinished restores LOAD_DEFAULT. Returns false otherwise so the caller
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()){
            // 返回前将缓存模式设为优先使用缓存
            if (cacheModeBeforeBack == null) {
                cacheModeBeforeBack = getWebView().getSettings().getCacheMode();
            }
            getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            getWebView().goBack();// 返回前一个页面
            return true;
        }
        return false;
    }

    /**
     * Replaces the stored url and loads it directly through reloadUrl.
     */
    public void reloadWithUrl(String url) {
        H5TabFragment.this.url = url;
        reloadUrl();
    }

    @Override
    public void openActivity(String url) {
    }

    @Override
    public void reloadMainPage() {

    }

    @Override
    public void setStatus(String packageId, String orderId, String cmd) {

    }

    @Override
    public void shareApp(String shareImg, String title, String content, String type, String formurl) {

    }

    @Override
    public void setProductId(String productId) {

    }

    @Override
    public void showShare(String shareImg, String title, String content) {

    }

    @Override
    public void shareRedPackage() {

    }

    @Override
    public void closeWeb() {

    }

}
