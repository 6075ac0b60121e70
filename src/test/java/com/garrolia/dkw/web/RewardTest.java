/*
 * Signs in, opens an activity page with the lian_deng extra, shares it to WeChat three times and
 * presses back. Leaving then shows a dialog whose tip depends on the account's downloads, and only
 * its keep button finishes the browser. A page's ShowIntegralDialog command adds a
 * GetIntegralDialog fragment.
 */
package com.garrolia.dkw.web;

import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rewards on an H5 activity page: the progress dialog on leaving, the page's points dialog. */
public class RewardTest extends WebAreaTest {

    @Test
    public void leavingAfterThreeSharesShowsTheRewardProgress() throws Exception {
        StartTest.signIn();
        installApp("com.tencent.mm");
        BrowserActivity browser = browser(page(PAGE).putExtra("lian_deng", true));
        String account = UserSession2.UserAccount.accountId;
        // Shares are counted from the count before, since the account may already have shares on
        // the server.
        int before = web().shares(account);
        for (int i = 0; i < 3; i++) ShareTest.shareToWeChat(browser);
        assertTrue(await(() -> web().shares(account) == before + 3));
        browser.findViewById(com.garrolia.core.R.id.iv_back).performClick();
        // Back opens a dialog instead of finishing, and its btn_keep shows that it has appeared.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_keep) != null));
        // no partner app downloaded yet: one more is asked for; else the progress is told
        assertEquals(web().downloads(account) == 0 ? "加油！" : "活动进度更新啦", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
        assertFalse(browser.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_keep).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void thePagesPointsCommandShowsThePointsDialog() {
        BrowserActivity browser = browser(page(PAGE));
        // The points and the tip text are passed as strings.
        bridge(browser).ShowIntegralDialog("10", "", "", "1", "获得10积分");
        assertTrue(await(() -> browser.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GetIntegralDialog)));
    }
}
