/*
 * Shares an activity page through the browser: following the page's share link shows a dialog of
 * targets, and choosing WeChat reports the share to the stub server. RewardTest reuses
 * shareToWeChat to share repeatedly. The same five-entry dialog is reached from the share link,
 * the unlock link and the title's JS button.
 */
package com.garrolia.dkw.web;

import android.net.Uri;
import android.webkit.WebView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a page to WeChat: the page's share link and its share command. */
public class ShareTest extends WebAreaTest {
    /**
     * This share deep link carries the page as share_url, encoded so it stays a single query
     * value; img is left empty.
     */
    static final String SHARE = "xulugj://www.router.example/share?title=%E7%BA%A2%E5%8C%85&content=hi&img=&share_url=" + Uri.encode(PAGE);

    /** Follows the page's share link and shares to WeChat in the dialog it shows. */
    static void shareToWeChat(BrowserActivity browser) {
        WebView page = webView(browser);
        // The web client intercepts the share link and shows the share dialog, which is the latest
        // one at this point.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SHARE);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_platform_tv).performClick();
    }

    @Test
    public void sharedPagesAreReportedAndTheShareCommandEarnsPoints() throws Exception {
        StartTest.signIn();
        installApp("com.tencent.mm");
        BrowserActivity browser = browser(page(PAGE));
        int before = web().shares(UserSession2.UserAccount.accountId);
        shareToWeChat(browser);
        assertEquals("分享成功啦", toast());
        assertTrue(await(() -> web().shares(UserSession2.UserAccount.accountId) == before + 1));
        // Command 5 opens a share dialog too; sharing through it earns 5 points, which the toast
        // reports.
        bridge(browser).ToOtherActivity("5");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_platform_tv).performClick();
        assertTrue(await(() -> toast().startsWith("获得5积分")));
    }

    @Test
    public void eachShareDialogOffersTheFourTargetsByName() {
        List<String> targets = Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "取消");
        BrowserActivity browser = browser(page(PAGE));
        WebView page = webView(browser);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SHARE);
        assertEquals(targets, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // An unlock link with need_login=0 and the same parameters shows the same dialog.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SHARE.replace("/share?", "/unlock?need_login=0&"));
        assertEquals(targets, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        browser.findViewById(R.id.right_title_js_btn).performClick();
        assertEquals(targets, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
