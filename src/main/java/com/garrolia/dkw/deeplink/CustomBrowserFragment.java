/*
 * Browser fragment that plugs its own WebView and Chrome clients into BaseBrowserFragment and
 * forwards page events and page-bridge calls to an optional CustomBrowserListener.
 * FragmentWebViewClient extends BaseWebViewClient with URL notifications and an event-bus post
 * when a page matching onclickUrl starts. It also coordinates an error view through the loadFlag
 * and reloading fields. The Chrome client drives the progress bar, records titles in a static
 * list, widens database quota and delegates geolocation prompts to a dialog. Most bridge overrides
 * do nothing when no listener is set, and getVersion falls back to the app's own version name.
 */
package com.garrolia.dkw.deeplink;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.DebugLog;
import com.garrolia.dkw.views.AdvancedWebView;

import java.util.ArrayList;

public class CustomBrowserFragment extends BaseBrowserFragment {
    /**
     * Set through setPageCallback; every forward checks it for null, so callers may leave it
     * unset.
     */
    private CustomBrowserListener listener;
    /**
     * Static, so titles from every instance collect in one list; this class only appends to it.
     */
    public static ArrayList<String> titleHistory = new ArrayList<>();

    public CustomBrowserFragment() {
        // Called at construction, before the fragment is attached or any of its views exist.
        requestLoad();
    }

    public void setPageCallback(CustomBrowserListener listener) {
        this.listener = listener;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        // Passes this fragment, so when it is nested, navigation results go to its parent, as
        // BaseWebViewClient's constructor decides.
        return new FragmentWebViewClient(this);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can arrive after the fragment is detached or before the bar exists;
                // both cases are ignored.
                if(getActivity()==null||progressBar==null){return;}
                progressBar.setProgress(newProgress);
                // The bar hides only at exactly 100 and reappears for any lower value, such as
                // when a new load starts.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every received title is appended, including repeats for the same page.
                titleHistory.add(title);
                if (getPageCallback() != null) {
                    getPageCallback().onPageChanged(title);
                }
            }

            //网页数据库超出配额时扩大配额
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the estimated size regardless of the current quota; for example, an
                // estimate of 5 MB yields a 10 MB quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The dialog receives the callback, so the dialog grants or denies the permission
                // for this origin.
                DialogUtils.askGeolocation(getActivity(), origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are passed on to the web view, which must be an
        // AdvancedWebView for the cast to succeed.
        if ((requestCode == 11
                || requestCode == 13
                || requestCode == 12) && getWebView() != null) {
            ((AdvancedWebView) getWebView()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (getWebView() != null) {
                ((AdvancedWebView) getWebView()).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadData() {
        // Loading data means loading the start URL from the base class.
        loadStartUrl();
    }

    @Override
    public void shareRedPackage() {
        if (listener != null)
            listener.onShareRedPackage();
    }


    @Override
    public void onIntegralReceived(GetIntegralBean data) {
        if (listener != null)
            listener.onIntegralEarned(data);
    }

    @Override
    public void openActivity(String tag) {
        if (listener != null)
            listener.onOpenActivity(tag);
    }

    @Override
    public void setStatus(String titleStatus, String headColor, String buttonStatus) {
        if (listener != null)
            listener.onSetTitleStyle(titleStatus, headColor, buttonStatus);
    }

    /**
     * Inner class, so it reads and writes the outer fragment's lastUrl, onclickUrl, reloading and
     * loadFlag fields and its error views.
     */
    class FragmentWebViewClient extends BaseWebViewClient {

        public FragmentWebViewClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Observers are notified before BaseWebViewClient runs, so they also see URLs that its
            // custom handling consumes.
            if (getUrlCallback() != null) {
                getUrlCallback().onUrlChanged(url);
            }
            if (listener != null)
                listener.onUrlLoading(url);
            // Recorded here and again in onPageStarted, so it holds the latest URL that was
            // requested or started.
            lastUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            lastUrl = url;
            DebugLog.error("url==" + url);
            DebugLog.error("mOnClickUrl==" + onclickUrl);
            // Substring match: with onclickUrl "apply", any started URL containing "apply" posts
            // an ApplyImmediatelyBus event to the default EventBus. An empty onclickUrl posts
            // nothing.
            if (!TextUtils.isEmpty(onclickUrl)) {
                if (url.contains(onclickUrl)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ApplyImmediatelyBus());
                }
            }
        }


        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // The error view is hidden 200 ms later only on a reload that had no error.
            // onReceivedError sets loadFlag, which keeps the view visible after a failed reload.
            if (reloading && !loadFlag) {
                errorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorView.setVisibility(View.GONE);
                    }
                }, 200);
            }
            // Both flags are cleared after every finished page, so each load starts with no error
            // recorded and is not marked as a reload.
            loadFlag = false;
            reloading = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The WebView cannot load app-scheme URLs, so a failure on one becomes app navigation
            // instead of showing the error view.
            if (Navigator.isAppUrl(failingUrl)) {
                handleCustomUrl(view, failingUrl);
                return;
            }
            errorView.setVisibility(View.VISIBLE);
            try {
                // The message and the animated icon depend on whether a network is available; the
                // icon drawable must be an AnimationDrawable for the animation to start.
                if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
                    errorMsg.setText("网络不给力哦...");
                    errorIcon.setImageResource(R.drawable.loading_nowifi);
                } else {
                    errorMsg.setText("加载出现一点小状况，点击刷新");
                    errorIcon.setImageResource(R.drawable.loadlibrary_step);
                }
                ((AnimationDrawable) errorIcon.getDrawable()).start();
            } catch (Exception e) {
            }
            // Marks this load as failed so that onPageFinished leaves the error view showing.
            loadFlag = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Same as the base class: any certificate error cancels the load.
            handler.cancel();
        }
    }

    @Override
    public void showShare(String title, String content, String url) {
        if (listener != null)
            listener.onShowShare(title, content, url);
    }

    @Override
    public void reloadMainPage() {
        if (listener != null)
            listener.onReloadMainPage();
    }

    @Override
    public void closeWeb() {
        if (listener != null)
            listener.onCloseWeb();
    }

    @Override
    public void jumpToSpape(String url, String productId, String productName) {
        if (listener != null)
            listener.onOpenLoanDetail(url, productId, productName);
    }

    @Override
    public void jumpToSpapeAct(String url, String productId, String productName) {
        if (listener != null)
            listener.onOpenLoanDetailWithExtras(url, productId, productName);
    }

    @Override
    public void shareApp(String title, String content, String url, String shareType, String callbackId) {
        if (listener != null)
            listener.onShareContent(title, content, url, shareType, callbackId);
    }

    @Override
    public void setProductId(String productId) {
        super.setProductId(productId);
        if (listener != null)
            listener.onProductIdSet(productId);
    }

    @Override
    public String getVersion() {
        // The listener's version takes precedence; without a listener, the installed app's version
        // name from AppUtils is returned.
        if (listener != null)
            return listener.getVersionName();
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    /**
     * Receives page events and page-bridge calls from the fragment, which calls it only when a
     * listener has been set.
     */
    public interface CustomBrowserListener {
        void onIntegralEarned(GetIntegralBean bean);

        void onOpenActivity(String tag);

        void onSetTitleStyle(String titleStatus, String headColor, String buttonStatus);

        void onShowShare(String title, String content, String url);

        void onReloadMainPage();

        void onCloseWeb();

        String getVersionName();

        void onProductIdSet(String productId);

        void onOpenLoanDetail(String url, String productId, String productName);

        void onUrlLoading(String url);

        void onShareContent(String title, String content, String url, String shareType, String callbackId);

        void onShareRedPackage();

        void onOpenLoanDetailWithExtras(String url, String productId, String productName);
    }
}
