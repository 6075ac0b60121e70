/*
 * Shows a web page in a WebView under a custom title bar, using the URL and title given as intent
 * extras. start passes "title" and "url"; initViews reads them, defaulting to "" when an extra is
 * missing, wires up the back and close views, and initWebView configures the settings and loads
 * the page. Both the hardware back key and the back icon first step back through the WebView
 * history, and the screen closes only when there is no page to go back to. CustomWebViewClient
 * keeps link navigation inside this WebView.
 */
package com.example.market.green.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class ActMarketWebGreen extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private String url;
	private View statusBarView;
	private TextView titleView;
	private TextView closeView;
	private ImageView backView;
    private String title="";
    private Context context;
    public static  void start(Context context,String title,String url){
        Intent intent = new Intent(context,ActMarketWebGreen.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                view.loadUrl(url);
            }
            return true;
		}

		/**
		 * The remaining overrides only call through to the WebViewClient defaults.
		 */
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
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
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
		setContentView(R.layout.market_web_activity_green);
        context=this;
		initViews();

	}



	/**
	 * 捕获后退事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView has history, the back key is consumed and goes one page back; otherwise
		// default handling runs, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back icon follows the same rule as the hardware back key, whereas close finishes
			// at once whatever the history.
			case R.id.iv_back:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;
			case R.id.close:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtils.setTranslucentForImageView(this, 0, null);
		// On KITKAT and above the placeholder view gets its height from BarUtils.getStatusBarHeight() and the color_1cb782
		// background; below KITKAT it is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarView = findViewById(R.id.browser_statuesbar);
			statusBarView.getLayoutParams().height = BarUtils.getStatusBarHeight();
			statusBarView.setBackgroundResource(R.color.color_1cb782);
		} else {
			statusBarView = findViewById(R.id.browser_statuesbar);
			statusBarView.setVisibility(View.GONE);
		}

	}


	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, url stays null and title keeps its "" default.
		if (bundle != null) {
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
		}
		webView = (WebView) findViewById(R.id.brand_supply_web);

		titleView = (TextView) findViewById(R.id.title);
        backView = (ImageView) findViewById(R.id.iv_back);
		closeView = (TextView) findViewById(R.id.close);

        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);

		titleView.setText(title);

		initWebView(url);

	}

	private void initWebView(String url) {
		WebSettings settings = webView.getSettings();
		// JavaScript and DOM storage are turned on for the loaded pages, and LOAD_NO_CACHE makes
		// every load come from the network.
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(true);

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);

		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The mixed-content setting exists only from LOLLIPOP on, so it is guarded by the
			// version check.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Each touch moves focus to the WebView; returning false leaves the event to the WebView's
		// own handling, so scrolling and taps still work.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				webView.requestFocus();
				return false;
			}
		});

		webView.setWebViewClient(new CustomWebViewClient());
		webView.setVisibility(View.VISIBLE);

		webView.clearView();
		webView.loadUrl(url);
	}

}
