/*
 * Feeds push messages to the app the way each SDK delivers them: GeTui pass-through data goes
 * straight into DemoIntentService, and JPush arrives as broadcasts to the app's package. For a
 * GeTui pass-through message, the screen is read from the posted notification's content intent.
 * For other messages and JPush openings, it is the next activity the application started. The stub
 * server's hit counts show which messages were reported.
 */
package com.garrolia.dkw.web;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.push.DemoIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (GeTui and JPush) lead to the screen their target names. */
public class PushTest extends WebAreaTest {
    /**
     * The Robolectric application receives the broadcasts and records the activities started
     * outside any screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the notification posted for a GeTui pass-through message opens. */
    private Intent notified(DemoIntentService service, String payload) {
        // The task id t9 is what the server's hit count is kept under; the payload goes in as the
        // JSON's bytes.
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "t9", "m1", app.getPackageName(), "cid", payload.getBytes()));
        // The notification is read back by the service's fixed id, so each call sees the one
        // posted last under it.
        Notification latest = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(DemoIntentService.notificationId);
        // The content intent is a PendingIntent; its saved intent is the screen a tap would open.
        return shadowOf(latest.contentIntent).getSavedIntent();
    }

    @Test
    public void geTuiMessagesNotifyWithTheScreenTheirTargetNames() {
        DemoIntentService service = Robolectric.setupService(DemoIntentService.class);
        // receivedCount is static, so it is zeroed before messages are sent instead of being
        // carried over from earlier ones.
        DemoIntentService.receivedCount = 0;
        // Every pass-through payload starts with this prefix, which ends just after "target":, so
        // each call appends the target value and the closing brace. Target 3001 also takes an
        // articlePostId, and target 1 a productId.
        String t = "{\"isTransparent\":\"1\",\"title\":\"新消息\",\"linkUrl\":\"" + PAGE + "\",\"target\":";
        assertEquals(BBSDetailNewActivity.class.getName(), notified(service, t + "\"3001\",\"articlePostId\":\"5\"}").getComponent().getClassName());
        Intent product = notified(service, t + "\"1\",\"productId\":\"p1\"}");
        assertEquals(LoanDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p1", product.getStringExtra("productId"));
        assertEquals(WebActivity.class.getName(), notified(service, t + "\"2\"}").getComponent().getClassName());
        assertEquals(PAGE, notified(service, t + "\"3\"}").getStringExtra("url"));
        DemoIntentService.receivedCount = 0;
        assertEquals(FansAndConcernActivity.class.getName(), notified(service, t + "\"3005\"}").getComponent().getClassName());
        assertEquals(LoginPhoneActivity.class.getName(), notified(service, t + "\"4\"}").getComponent().getClassName());
        assertEquals(BrowserActivity.class.getName(), notified(service, t + "\"9\"}").getComponent().getClassName());
        // The seven notified messages above all carry task id t9, which gives seven hits.
        assertTrue(await(() -> web().hits("t9") == 7));
        // not a pass-through: the page opens at once
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "", "", "", "", ("{\"target\":\"3\",\"linkUrl\":\"" + PAGE + "\"}").getBytes()));
        assertEquals(PAGE, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "", "", "", "", "{\"target\":\"1\",\"productId\":\"p1\"}".getBytes()));
        Intent direct = shadowOf(app).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("p1", direct.getStringExtra("productId"));
    }

    @Test
    public void jPushNotificationsAreCountedAndOpenTheProductOrPage() {
        // setPackage limits the broadcast to this app's receivers; EXTRA_EXTRA holds the message's
        // JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"hitsId\":\"h3\"}"));
        assertTrue(await(() -> web().hits("h3") == 1));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"isProduct\":\"1\",\"productId\":\"p1\",\"productName\":\"Quick loan\"}"));
        // This only waits; the assertions on the next lines fail if nothing was started.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p1", product.getStringExtra("productId"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"linkUrl\":\"" + PAGE + "\"}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PAGE, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }
}
