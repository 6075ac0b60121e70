package com.garrolia.dkw.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.deeplink.DeepLinkRouter;
import com.garrolia.dkw.deeplink.FrontControllerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links: a VIEW intent for the app's scheme and host reaches FrontControllerActivity, which routes it. */
public class DeepLinkTest extends WebAreaTest {

    /** Opens the link as the phone does: the activity the manifest resolves it to, started with it. */
    static Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.router.example" + link));
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(FrontControllerActivity.class.getName(), to.activityInfo.name);
        return Robolectric.buildActivity(FrontControllerActivity.class, intent).setup().get();
    }

    /** The screen the link opened (the main screen that an app not running starts first aside). */
    static String opened(Activity front) {
        String screen = started(front);
        return screen != null && screen.endsWith("MainActivityChris") ? started(front) : screen;
    }

    @Test
    public void jumpOpensThePageInTheBrowserAndCountsTheActivityHit() {
        Activity front = open("/jump?activityId=a7&url=" + Uri.encode(PAGE));
        Intent next;
        do next = shadowOf(front).getNextStartedActivity(); while (!next.getComponent().getClassName().equals(BrowserActivity.class.getName()));
        assertEquals(PAGE, next.getStringExtra("url"));
        assertTrue(await(() -> web().hits("a7") == 1));
    }

    @Test
    public void nativeOpensTheNamedScreenOrLoginWhenItNeedsOne() {
        assertEquals(CounterActivity.class.getName(), opened(open("/native?name=calculator")));
        assertEquals(NewLoginActivity.class.getName(), opened(open("/native?name=calculator&need_login=1")));
    }

    @Test
    public void nativeNewOpensTheActivityOfThatName() {
        assertEquals(CounterActivity.class.getName(), opened(open("/native_new?a_name=CounterActivity")));
    }

    @Test
    public void isInstallAnswersThePageCallback() throws Exception {
        open("/isInstall?callback=installed");
        Field f = DeepLinkRouter.class.getDeclaredField("webView");
        f.setAccessible(true);
        assertEquals("javascript:(function() {installed(1)})()", shadowOf((WebView) f.get(null)).getLastLoadedUrl());
        // held statically, it is not built on the link's screen, which finishes at once
        assertEquals(RuntimeEnvironment.getApplication(), ((WebView) f.get(null)).getContext());
    }

    @Test
    public void wxGuanzhuAsksForWeChatWhenItIsMissing() {
        open("/wx_guanzhu");
        assertEquals("请先安装微信应用", toast());
    }
}
