/*
 * Signs in, opens a product page in the browser and fires its download listener as the WebView
 * would for an APK. The test then expects a dialog text ending in 下载中, and one download recorded
 * by the stub server for the account.
 */
package com.garrolia.dkw.web;

import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A partner app downloaded from a product page: the download dialog, and the download counted for the reward. */
public class DownloadTest extends WebAreaTest {

    @Test
    public void downloadFromAProductPageShowsItsDialogAndCountsForTheReward() throws Exception {
        StartTest.signIn();
        BrowserActivity browser = browser(page(PAGE).putExtra("product_id", "p1"));
        // The APK is on the dkw.server host, with empty user agent and content disposition and a
        // length of 1024 bytes.
        shadowOf(webView(browser)).getDownloadListener().onDownloadStart(System.getProperty("dkw.server") + "/uploads/partner.apk",
                "", "", "application/vnd.android.package-archive", 1024);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("下载中")));
        assertTrue(await(() -> web().downloads(UserSession2.UserAccount.accountId) == 1));
    }
}
