/*
 * Builds BrowserActivity under Robolectric with the WebAreaTest helpers, then drives it as the
 * WebView and its page would, by calling the chrome and web clients and the JS bridge object. Each
 * test checks what the user or the stub server sees: the URL loaded, the server's records, the
 * title bar views and the screens started. The activity loads PAGE's path from the host in the
 * dkw.server system property, while tracking still reports PAGE itself.
 */
package com.garrolia.dkw.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.activity.bookkeeping.BookAddProActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: the page it loads, its tracking, its title, and the page's JS commands. */
public class BrowserTest extends WebAreaTest {

    @Test
    public void pageLoadsFromTheServerIsTrackedAndTitled() {
        BrowserActivity browser = browser(page(PAGE).putExtra("pageId", "pg7"));
        WebView page = webView(browser);
        assertEquals(System.getProperty("dkw.server") + "/html/activity/rg/index.html", shadowOf(page).getLastLoadedUrl());
        // Tracking reaches the stub server later than the load, so the check polls with await
        // instead of asserting at once.
        assertTrue(await(() -> web().trackedUrls().contains(PAGE)));
        // The title only arrives through the chrome client's callback, which is invoked here as
        // the WebView would invoke it after loading.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "红包活动");
        assertEquals("红包活动", ((TextView) browser.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void jsCommandsOpenTheScreensTheyName() {
        BrowserActivity browser = browser(page(PAGE));
        WebViewOB js = bridge(browser);
        // started() takes each started intent off the queue, so every command is checked right
        // after it runs, in order.
        js.gotoLoanDetailPreview("p1", "Quick loan", "");
        assertEquals(LoanDetailPreviewActivity.class.getName(), started(browser));
        js.jumpSPape("p1", "0", "1000"); // a product's detail needs a signed-in user
        assertEquals(NewLoginActivity.class.getName(), started(browser));
        js.ToOtherActivity("2");
        assertEquals(PublishNewActivity.class.getName(), started(browser));
        // With these three values SetStatus makes the web_title bar visible.
        js.SetStatus("2", "#ff0000", "2");
        assertEquals(View.VISIBLE, browser.findViewById(R.id.web_title).getVisibility());
        js.ToOtherActivity("3");
        assertEquals(BookAddProActivity.class.getName(), started(browser));
        // A separate browser is used, since CloseWeb finishes the one it is called on.
        BrowserActivity other = browser(page(PAGE));
        bridge(other).CloseWeb();
        assertTrue(other.isFinishing());
    }

    @Test
    public void reachingTheMonitoredRegisterPageOfAProductAppliesForIt() throws Exception {
        // Signing in first gives an account for the application to be recorded under.
        StartTest.signIn();
        BrowserActivity browser = browser(page(PAGE).putExtra("pageId", "p1"));
        WebView page = webView(browser);
        // pageId p1 matches the monitor key, so reaching that product's monitored URL counts as
        // one application for the signed-in account.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, UserSession2.productMonitors.get("p1").url);
        assertTrue(await(() -> web().applies(UserSession2.UserAccount.accountId) == 1));
    }

    @Test
    public void titleBarShowsItsControlsAndThePagesShareDataOpensTheMoreMenu() {
        BrowserActivity browser = browser(page(PAGE));
        assertNotNull(((ImageView) browser.findViewById(com.garrolia.core.R.id.iv_back)).getDrawable());
        assertEquals("关闭", ((TextView) browser.findViewById(R.id.close)).getText().toString());
        ImageView more = browser.findViewById(R.id.iv_more);
        // The button stays hidden until the page hands over its share data with showShareBtn.
        assertEquals(View.GONE, more.getVisibility());
        bridge(browser).showShareBtn("红包", "hi", PAGE);
        assertTrue(await(() -> more.getVisibility() == View.VISIBLE));
        assertNotNull(more.getDrawable());
        more.performClick();
        // The menu is a popup window, read back as the application's latest one.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("立即分享", "浏览更多"), texts(menu));
    }

    @Test
    public void aPageLinkedWithoutTheTitleBarLoadsFullScreen() {
        // The link carries nav=0; the page URL is encoded so that it stays a single query value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.router.example/jump?nav=0&url=" + Uri.encode(PAGE)));
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The link is resolved as the phone resolves it, then made explicit to that activity
        // before opening.
        Activity front = open(link.setClassName(to.activityInfo.packageName, to.activityInfo.name));
        BrowserActivity browser = StartTest.reach(front, BrowserActivity.class);
        assertEquals(View.GONE, browser.findViewById(R.id.web_title_bar_layout).getVisibility());
        assertEquals(System.getProperty("dkw.server") + "/html/activity/rg/index.html", shadowOf(webView(browser)).getLastLoadedUrl());
    }

    @Test
    public void aTurnedPageStillClosesOnThePagesCommand() {
        // recreate() rebuilds the activity as a configuration change does; the bridge of the new
        // instance must still finish it.
        BrowserActivity turned = Robolectric.buildActivity(BrowserActivity.class, page(PAGE)).setup().recreate().get();
        bridge(turned).CloseWeb();
        assertTrue(turned.isFinishing());
    }
}
