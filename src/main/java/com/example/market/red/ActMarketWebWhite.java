/*
 * Full-screen WebView page that opens a URL under a title, both passed in Intent extras. open
 * starts it, then onCreate inflates the layout and initViews reads the extras, binds the title,
 * back and close controls, and calls loadWebPage. WebClient loads links clicked inside the page in
 * the same WebView. Both the hardware back key and the back icon step back through the WebView's
 * history before leaving the activity.
 */
package com.example.market.red;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.blankj.utilcode.util.BarUtils;
import com.example.market.R;

public class ActMarketWebWhite extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private Context context;
    private TextView titleView;
    private TextView closeView;
    private ImageView backView;
    private View statusBarView;
    private String title = "";
    private String url;

    /**
     * Extras are keyed "title" and "url", the same keys initViews reads back.
     */
    public static void open(Context context, String title, String url) {
        context.startActivity(new Intent(context, ActMarketWebWhite.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_web_activity_white);
        this.context = this;
        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through web history while there is any; only at the first page does the key
        // fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.close) {
            finish();
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);

        // From KitKat the browser_statuesbar spacer's layout params get the status bar height;
        // below KitKat the spacer is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView = findViewById(R.id.browser_statuesbar);
            ImageView backView = (ImageView) findViewById(R.id.iv_back);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
        } else {
            statusBarView = findViewById(R.id.browser_statuesbar);
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 读取页面参数并初始化视图
     */
    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to an empty string. With no extras at all, url stays null and
        // title keeps its initial empty value.
        if (bundle != null) {
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
        }

        webView = findViewById(R.id.brand_supply_web);
        titleView = findViewById(R.id.title);
        backView = findViewById(R.id.iv_back);
        closeView = findViewById(R.id.close);

        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        titleView.setText(title);
        loadWebPage(url);
    }

    /**
     * 加载WEB网页
     *
     * @param url
     */
    private void loadWebPage(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Pages are always fetched from the network, not from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 mixed HTTP and HTTPS content is handled in compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Each touch gives the WebView focus so page inputs can take text; returning false lets
        // the WebView still process the event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new WebClient());
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.loadUrl(url);
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every non-null link is loaded into this same WebView, and returning true tells the
            // WebView the host has handled the navigation. A null url is consumed without loading
            // anything.
            if (null != url) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认实现会取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

}
