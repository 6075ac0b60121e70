/*
 * Shows one web page in a WebView, loading the URL and toolbar title passed as the "uri" and
 * "title" extras, which start() puts on the intent. initWebView must run before loadUrl because it
 * installs the clients that switch the overlay in R.id.loading_lin between loading, no-network and
 * failed states. The uri field is shared state: onPageStarted compares against it to decide when
 * to show the loading overlay, and onBackPressed uses it to decide whether to leave. When the
 * intent also carries push task and message ids, a feedback report is sent through PushHelper.
 * Back navigation is handled in three places (the WebView key listener, onKeyDown and
 * onBackPressed); each steps back through WebView history when it can and otherwise finishes the
 * activity.
 */
package com.garrolia.dkw.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.NetworkUtil;
import com.tencent.open.utils.Global;

public class WebActivity extends BaseActivity {

	private WebView webView;
	/**
	 * Entry URL; starts as "" and is replaced by the "uri" extra in onCreate, so it is null when
	 * that extra is absent.
	 */
	private String uri = "";
	private ImageView leftImage;
	/**
	 * Passed unchanged to every overlay call in this class; it is never changed.
	 */
	private int marginLevel = 1;
	@Override
	protected void initStatusBar() {
		StatusBarUtils.setStatusBarBackground(this,new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		initWebView();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		uri = intent.getStringExtra("uri");
		// Relies on initWebView having already set webView and its clients, so the first load's
		// callbacks reach the overlay logic.
		webView.loadUrl(uri);
		setToolbarTitle(title);
		setToolbarTitleColor(getResources().getColor(R.color.white));
		setToolbarBackground(R.color.color_top_bg);
		// The toolbar's left image comes from the core library's resources; tapping it injects a
		// real BACK key, so it goes through the same key handling as the hardware button.
		leftImage = (ImageView) findViewById(com.garrolia.core.R.id.left_img);
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) { // 模拟系统的返回键
				simulateKeyPress(KeyEvent.KEYCODE_BACK);
			}
		});
		// Push feedback is sent only when both id extras are present and non-empty; any exception
		// is swallowed so a failed report never stops the page from showing.
		if (null != intent) {
			try {
				if (intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
					String taskId = intent.getStringExtra("extra_task_id");
					String messageId = intent.getStringExtra("extra_message_id");
					String PushTitle = intent.getStringExtra("title");
					String PushDetail = intent.getStringExtra("PushDetail");
					String pushUri = intent.getStringExtra("uri");

					if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
						// Reports the same "uri", "title" and "PushDetail" extras the page was
						// opened with, together with the fixed arguments "" and "2".
						PushHelper.getInstance().reportFeedback(this,taskId,messageId,"","2",pushUri,PushTitle,PushDetail);

					}
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * sendKeyDownUpSync waits for the event to be processed, so it runs on a new thread rather
	 * than the main thread; the injected key then reaches the key listener and onKeyDown like a
	 * hardware press, and failures are only printed.
	 */
	public void simulateKeyPress(final int keyCode) {
		new Thread() {
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	//检测是否失败和有网络
	private void showLoadingOrNoNetworkPage(){
		// Called only for loads of the entry URL; with no network it shows the no-network overlay
		// with a retry button, otherwise the loading overlay.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showNoNetworkPage(R.id.loading_lin,retryListener,marginLevel);
		}else {
			showLoadingPage(R.id.loading_lin,marginLevel);
		}
	}
	/**
	 * 初始化WebView及其监听
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView() {

		webView = (WebView) findViewById(R.id.web);
		// setMixedContentMode exists only from API 21, so older devices keep the WebView default.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		WebSettings mWebSettings = webView.getSettings();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setUseWideViewPort(true);// 使用宽视口
		mWebSettings.setLoadWithOverviewMode(true);// 适应宽度
		mWebSettings.setAppCacheEnabled(true);// 开启H5(APPCache)缓存功能
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
		mWebSettings.setSaveFormData(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setSupportZoom(true);
		// Exposes a WebViewOB instance to page scripts as the global jsObj, built with the
		// application-wide context from Global rather than this activity.
		webView.addJavascriptInterface(new WebViewOB(Global.getContext()), "jsObj");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// The request-based overload defers to the default; the string overload below
				// carries the routing.
				return super.shouldOverrideUrlLoading(view, request);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null)
					return false;
				try {
					if (url.startsWith("http:") || url.startsWith("https:")) {
						view.loadUrl(url);
						return true;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} catch (Exception e) {
					ToastUtils.show("手机未安装应用,请先安装");
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Network images stay blocked until onPageFinished so the text renders first.
				view.getSettings().setBlockNetworkImage(true);
				// Only the entry URL gets the loading or no-network overlay. For example, when the
				// page started is the one passed in "uri" the overlay appears, but after following
				// a link inside it any overlay is hidden instead.
				if(!TextUtils.isEmpty(uri) && TextUtils.equals(uri,url)){
					showLoadingOrNoNetworkPage();
				}else{
					hideLoadingPage();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setBlockNetworkImage(false);
				hideLoadingPage();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书校验失败时取消加载
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) {
				// Any error reported through this older callback replaces the page with the failed
				// overlay, whose retry button reloads.
				showFailedPage(R.id.loading_lin,retryListener,marginLevel);
			}
		});
		// With history, both the down and up BACK events are consumed and only the down event
		// steps back. Without history, the down event finishes the activity and false lets the
		// event continue to onKeyDown as well.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                //表示按返回键 时的操作
                if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
                    //后退
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        webView.goBack();
                    }
                    //已处理
                    return true;
                }
                //退出H5界面返回Activity
				if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					finish();
				}
				return false;
			}
		});
		// 监听下载功能，当用户点击下载链接的时候，会调用系统的浏览器下载
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled in the WebView; the URL is handed to whichever app
				// opens it through ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		/*
		 * 标题含404或error时显示失败页面
		 */
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {

                // The check ignores case. A title such as "Error Page" lowercases to contain
                // "error", and "404 Not Found" contains "404"; either one shows the failed overlay
                // even if the load itself succeeded.
                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("404")) {
						showFailedPage(R.id.loading_lin,retryListener,marginLevel);
                    } else if (title.toLowerCase().contains("error")) {
						showFailedPage(R.id.loading_lin,retryListener,marginLevel);
                    }
                }
			}
		});
	}
	/**
	 * Responds only to the overlay's refresh_btn: it shows the loading overlay again and reloads
	 * whatever page the WebView currently holds.
	 */
	View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.refresh_btn) {
				showLoadingPage(R.id.loading_lin,marginLevel);
				webView.reload();
			}
		}
	};

	/**
	 * 捕捉返回按键，网页可后退时后退，否则关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Going back switches the cache mode to LOAD_CACHE_ELSE_NETWORK, and that setting stays
		 // in force for every later load. With no history, MainActivityChris is launched first
		 // when its activeState is 0, then this activity finishes. Every BACK key-down returns
		 // true, so the superclass never handles it here.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if(webView.canGoBack()){
				 webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				 webView.goBack();
			 }else{
				 if(MainActivityChris.activeState == 0){
					 startActivity(new Intent(WebActivity.this, MainActivityChris.class));
				 }

				 finish();
			 }
			 return true;
		 }
		return false;
	}

	@Override
	public void onBackPressed() {
		// When history exists but the current URL equals the entry uri, the activity is left
		// anyway instead of stepping back.
		if (webView.canGoBack()) {
			if (webView.getUrl().equals(uri)) {
				super.onBackPressed();
			} else {
				webView.goBack();
			}
		} else {
			super.onBackPressed();
		}
	}


	/**
	 * @param context
	 * @param uri
	 *            跳转的url
	 * @param title
	 *            标题
	 */
	public static void start(Context context, String uri, String title) {
		// Builds the intent whose "title" and "uri" extras onCreate reads.
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("uri", uri);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; nulling the field makes any second call a no-op.
		destroyWebView();
	}

	// 简单粗暴地清空
	private void destroyWebView() {
		if (webView != null) {
			webView.onPause();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}
}
