/*
 * Sets up a session the server no longer honours, then makes the app send a request that needs it.
 * The test checks the sign-out that follows: the toast, the cleared in-memory account and the
 * cleared stored session. One test ends the session on the stub server directly, and the other
 * logs the same phone in a second time.
 */
package com.garrolia.dkw.web;

import android.content.Intent;
import android.webkit.WebView;

import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A reply "666" (the account logged in on another device) signs the user out. */
public class ForcedLogoutTest extends WebAreaTest {

    @Test
    public void sessionEndedElsewhereSignsTheUserOut() throws Exception {
        StartTest.signIn();
        // The stub server drops this token, so the next request carrying it gets the 666 reply.
        web().endSession(UserSession2.UserAccount.token);
        BrowserActivity browser = browser(page(PAGE).putExtra("pageId", "p1"));
        WebView page = webView(browser);
        // Reaching the product's monitored URL is the request that carries the ended token.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, UserSession2.productMonitors.get("p1").url);
        assertTrue(await(() -> "您的账号已在其他设备上登录".equals(toast())));
        assertFalse(UserSession2.UserAccount.isLoggedIn);
        assertNull(UserSession2.UserAccount.token);
        // the request headers read the stored session, which goes too
        assertEquals("", UserConst.INSTANCE.getToken());
        assertFalse(UserConst.INSTANCE.isLoggedIn());
    }

    @Test
    public void aSecondLoginOfThePhoneEndsTheFirstSession() throws Exception {
        MainActivityChris main = StartTest.signIn();
        // Logging StartTest.PHONE in again ends the first session without the test calling the
        // server for it.
        StartTest.otherLogin(StartTest.PHONE);
        // the first phone's next request that needs the session: its community messages
        open(new Intent(main, IssueActivity.class));
        assertTrue(await(() -> "您的账号已在其他设备上登录".equals(toast())));
        assertFalse(UserSession2.UserAccount.isLoggedIn);
    }
}
