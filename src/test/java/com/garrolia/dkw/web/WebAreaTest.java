/*
 * Holds shared helpers for the web tests. They build BrowserActivity from the intent a page link
 * opens, reach its WebView and JS bridge through the single_pane fragment, read what the app
 * started or toasted, and query the stub server. The Robolectric queues they read are consumed, so
 * each call reports the next event after the one before.
 */
package com.garrolia.dkw.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.deeplink.CustomBrowserFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Web;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the browser, deep link and push tests. */
abstract class WebAreaTest extends AppTest {
    /**
     * Its host is not the test server; the browser loads this path from dkw.server.
     */
    static final String PAGE = "https://h5.service.example/html/activity/rg/index.html";

    static Web web() {
        return Web.of(server);
    }

    /** The intent CommonUtils.openUrl opens a page with. */
    static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url);
    }

    static BrowserActivity browser(Intent page) {
        return Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
    }

    static WebView webView(BrowserActivity browser) {
        // The WebView lives in the CustomBrowserFragment added under the tag single_pane.
        return ((CustomBrowserFragment) browser.getSupportFragmentManager().findFragmentByTag("single_pane")).getWebView();
    }

    /** The JS bridge object the page sees as jsObj. */
    static WebViewOB bridge(BrowserActivity browser) {
        return (WebViewOB) shadowOf(webView(browser)).getJavascriptInterface("jsObj");
    }

    /** The class of the screen the activity started (system screens aside). */
    static String started(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // If nothing was started before await gave up, the helper returns null instead of failing
        // here.
        return next == null ? null : next.getComponent().getClassName();
    }

    static String toast() {
        await(() -> ShadowToast.getLatestToast() != null);
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view yields all of its texts joined; a plain toast yields its
        // text.
        return view != null ? String.join("", texts(view)) : ShadowToast.getTextOfLatestToast();
    }

    static void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
