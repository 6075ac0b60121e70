/*
 * Shows one loan product's H5 page in the WebView built by the parent fragment. On first view
 * creation it loads the url argument straight away when the user holds a token; otherwise it asks
 * the server for product detail, which supplies the page url, the click-match url and the header
 * image and name, and then loads the page. onResume reloads when the token appeared or vanished
 * since the last check, and onVisible/onInvisible time the stay for analytics. LoanWebViewClient
 * keeps currentUrl up to date, posts an apply event when a page url contains onclickUrl, and uses
 * the shared loadError flag to decide whether to clear the error overlay.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.fragment.h5base.ProductH5ParentFragment;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.views.SafeClickListener;
import com.garrolia.dkw.deeplink.BaseWebViewClient;
import com.garrolia.dkw.deeplink.Navigator;

import org.greenrobot.eventbus.EventBus;

public class LoanProductH5Fragment extends ProductH5ParentFragment {
    /**
     * Login state as last seen; onResume compares the current token against it so the page reloads
     * only when the state flips.
     */
    private boolean loggedIn;
    /**
     * The view tree is built once and cached, so a second onCreateView call returns the same tree
     * without reloading the page.
     */
    private View rootView;

    /**
     * Millisecond timestamps set by onVisible and onInvisible; their difference is reported as the
     * stay time.
     */
    private long pageStartTime;
    private long pageEndTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view and starts loading; later calls skip straight to
        // returning the cached view.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            loggedIn = !TextUtils.isEmpty(UserSession.getInstance().getToken());

            // A logged-out user, or a missing url argument, goes through fetchProductDetail; a
            // non-empty productUrl from the server then replaces url before loading.
            if (!TextUtils.isEmpty(url) && loggedIn) {
                url = url.trim();
                loadInitialUrl();
            } else {
                fetchProductDetail();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onVisible opens login, the user signs in and returns, the token is now
        // non-empty while loggedIn is still false, so the page is loaded again.
        boolean isLoggedIn = !TextUtils.isEmpty(UserSession.getInstance().getToken());
        if (isLoggedIn != loggedIn) {
            // 登录状态变化，重新加载产品页
            loadProductPage();
            // Updated only after reloading, so the next onResume compares against the new state.
            loggedIn = isLoggedIn;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        pageStartTime = System.currentTimeMillis();
        // Every time the page becomes visible with an empty UserSession2.UserAccount token, the
        // login screen is opened.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            TextViewUtil.startLoginActivity(getContext());
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        pageEndTime = System.currentTimeMillis();
        // Only a positive duration is reported; for example, visible at 1000 ms and hidden at 4500
        // ms reports 3500 ms.
        if (pageEndTime - pageStartTime > 0) {
            SensorsTracker.trackCustH5StayTime(getArguments().getString("productName"), pageEndTime - pageStartTime);
        }
    }

    /**
     * 加载产品详情页
     */
    private void loadProductPage() {
        // Calls WebView.loadUrl directly, so unlike loadInitialUrl it does no app-url filtering or
        // jsObj registration.
        if (!TextUtils.isEmpty(url)) {
            getWebView().loadUrl(url);
        } else {
            // url为空时重新请求产品详情
            fetchProductDetail();
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Runs after super.initViews, so url already holds the argument value set in onCreate; any
        // exception here, such as one caused by null arguments, is swallowed so view setup is not
        // interrupted.
        try {
            TrackerEntity entity = TrackerUtil.buildTrackerEntity(rootView.getContext(), "xulu://index.guanjia.com");
            String id = getArguments().getString("productId");
            entity.url = url;
            // The product id is stored in the tracker entity's areaId field.
            entity.areaId = id;
            TrackerUtil.saveTrackerInfo(rootView.getContext(), entity);
        } catch (Exception e) {
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new LoanWebViewClient(this);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can arrive after the fragment has detached; the UI is left
                // alone then.
                if (getActivity() == null) {
                    return;
                }
                // configureWebView blocks network images; they are unblocked, and the spinner is
                // hidden, only once progress reaches 100.
                if (newProgress >= 100) {
                    getWebView().getSettings().setBlockNetworkImage(false);
                    hideLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Each time the quota is exceeded, twice the estimated size is granted; for
                // example, an estimate of 5 MB becomes a 10 MB quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                DialogUtils.askGeolocation(getActivity(), origin, callback);
            }

        };
    }

    /**
     * Not a framework override: the host activity must forward the key to it. Returns true only
     * when the back press was used to go back in WebView history.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
            // Back navigation prefers cached pages; onPageFinished restores LOAD_DEFAULT for the
            // loads that follow.
            getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request codes 11 and 13 are passed on to the AdvancedWebView.
        if ((requestCode == 11 || requestCode == 13) && getWebView() != null) {
            ((AdvancedWebView) getWebView()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Permission results are forwarded to the WebView, and any exception while doing so is
            // swallowed.
            if (getWebView() != null) {
                ((AdvancedWebView) getWebView()).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求产品详情获取产品链接和名称
     */
    private void fetchProductDetail() {
        // With no productId nothing is requested, and the loading image shown by initViews stays
        // on screen.
        String productId = getArguments().getString("productId");
        if (!TextUtils.isEmpty(productId)) {
            ApiClient.getProductType(getContext(), productId, UserSession.getInstance().getUserId(), "2.0", new DefaultHttpCallback<LoanDetailBean>() {
                @Override
                public void onSuccess(Context context, LoanDetailBean data) {
                    // Only the first productDetail entry is used; a null or empty list leaves
                    // every field unchanged.
                    if (data != null && data.productDetail != null && data.productDetail.size() > 0) {
                        LoanDetailBean.ProductDetailBean detail = data.productDetail.get(0);
                        // An empty server value does not overwrite a url already taken from the
                        // arguments.
                        if (!TextUtils.isEmpty(detail.productUrl)) {
                            url = detail.productUrl;
                        }
                        if (!TextUtils.isEmpty(detail.linkUrlH)) {
                            onclickUrl = detail.linkUrlH;
                        }
                        // The page loads if either the server or the arguments provided a url.
                        if (!TextUtils.isEmpty(url)) {
                            loadProductPage();
                        }
                        // 更新产品图片和名称
                        if (getActivity() != null && getActivity() instanceof LoanDetailActivity) {
                            LoanDetailActivity activity = (LoanDetailActivity) getActivity();
                            if (activity != null) {
                                activity.updateProductHeader(detail.productImg, detail.productName);
                                setTitle(detail.productName);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 内部WebViewClient类，处理页面加载状态与加载错误
     */
    private class LoanWebViewClient extends BaseWebViewClient {

        public LoanWebViewClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the navigation target in the shared currentUrl before the base client
            // decides whether to handle it.
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.VISIBLE);
            currentUrl = url;
            // Substring match: if onclickUrl is "apply" and the page url is ".../apply?id=3", an
            // ApplyImmediatelyBus event is posted; this happens on every matching page start.
            if (!TextUtils.isEmpty(onclickUrl) && url.contains(onclickUrl)) {
                EventBus.getDefault().post(new ApplyImmediatelyBus());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Undoes the LOAD_CACHE_ELSE_NETWORK mode that onKeyDown sets for back navigation.
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // loadError is set by onReceivedError; when no error was flagged, the error overlay is
            // hidden after 200 ms. The flag is then cleared so the next load starts fresh.
            if (!loadError) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingError();
                    }
                }, 200);
            }
            loadError = false;
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failing app-scheme url is handed to the inherited handleCustomUrl, and no error
            // overlay is shown.
            if (Navigator.isAppUrl(failingUrl)) {
                handleCustomUrl(view, failingUrl);
                return;
            }
            hideLoading();
            // Retry shows the spinner and a blank error layout that covers the page, then reloads;
            // onPageFinished hides the layout once the reload succeeds.
            showLoadingErrorLy(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    showLoading();
                    showBlankLoadingError();
                    view.reload();
                }
            });
            loadError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }
}
