/*
 * Singleton that wires the push SDK to the app's screens. init registers the service classes,
 * bindAlias ties the account id to the client, and getClientId exposes the SDK client id. For
 * incoming payloads it turns the JSON field "target" into an Intent. routeMessage starts that
 * screen at once, while buildIntent only prepares the intent a notification opens later, adding
 * the task and message ids. When that screen opens, handleIntent reads the ids back and
 * reportFeedback acknowledges the click to the SDK and SensorsTracker. Several branches read and
 * reset DemoIntentService.receivedCount.
 */
package com.garrolia.dkw.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.FileLogger;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.deeplink.BrowserActivity;

import org.json.JSONObject;

public class PushHelper {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static PushHelper instance = new PushHelper();

    public static PushHelper getInstance() {
        return instance;
    }

    private PushHelper() {
    }

    public void init(Context context) {
        // A null context leaves the SDK uninitialised.
        if (context == null) {
            return;
        }
        // Registers DemoPushService with the SDK and DemoIntentService as the class that receives
        // its events.
        PushManager.getInstance().initialize(context, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(context, DemoIntentService.class);
    }

    /**
     * Last account id read by bindAlias, kept even when it is too short to bind.
     */
    private String alias;

    public void bindAlias(Context context) {
        alias = UserConst.INSTANCE.getAccountId();
        // Null ids and ids of two characters or fewer are not bound: "123" is bound, "12" is
        // skipped.
        if (alias != null && alias.length() > 2) {
            FileLogger.info("GTPushManager", "alias = " + alias);
            PushManager.getInstance().bindAlias(context, alias);
        }


    }

    public String getClientId() {
        // Returns "" when the SDK reports a null or empty id; otherwise it asks the SDK again and
        // returns that value.
        if (TextUtils.isEmpty(PushManager.getInstance().getClientid(AppApplication.getInstance()))) {
            return "";

        } else {
            return PushManager.getInstance().getClientid(AppApplication.getInstance());
        }

    }

    /**
     * 处理透传消息
     */
    public void routeMessage(Context context, JSONObject jsonObject) {
        // A null object does nothing, and any exception while building or starting the intent is
        // swallowed silently.
        if (jsonObject != null) {
            try {
                Intent intent = new Intent();
                // NEW_TASK is required because context may be the service rather than an Activity,
                // and Android needs it to start an Activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Target "1" opens the product detail with productId, tabType and productName;
                // optInt gives 0 when tabType is missing or not numeric.
                if (jsonObject.optString("target").equals("1")) {
                    //商品类型
                    intent.setClass(context, LoanDetailActivity.class);
                    intent.putExtra("productId", jsonObject.optString("productId"));
                    intent.putExtra("tabType", jsonObject.optInt("tabType"));
                    intent.putExtra("productName", jsonObject.optString("productName"));
                    context.startActivity(intent);
                } else if (jsonObject.optString("target").equals("2")) {
                    //第三方文章类型

                    String linkUrl = jsonObject.optString("linkUrl");
                    // Splits at every "?" and keeps only the first two parts, with the session's
                    // phone number inserted as the first query parameter userId. For example,
                    // "a/b?x=1" with a token and phone 100 becomes "a/b?userId=100&x=1", and
                    // without a token "a/b?userId=&x=1". A link with no "?" is used as is.
                    String[] strArray = linkUrl.split("[?]");
                    String url = "";
                    if (strArray.length <= 1) {
                        url = linkUrl;
                    } else if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        url = strArray[0] + "?userId=" + UserSession.getInstance().getPhoneNumber() + "&" + strArray[1];
                    } else {
                        url = strArray[0] + "?userId=&" + strArray[1];
                    }
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("title", jsonObject.optString("articleTitle"));
                    intent.putExtra("uri", url);
                    context.startActivity(intent);
                } else if (jsonObject.optString("target").equals("3")) {
                    //app内部浏览器打开链接
                    String linkUrl = jsonObject.optString("linkUrl");
                    // For target "3", an empty link is ignored; otherwise the link is opened
                    // through CommonUtils in a new task.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        CommonUtils.openUrlInNewTask(context, linkUrl, "");
                    }
                } else if (jsonObject.optString("target").equals("3001") || jsonObject.optString("target").equals("3002") || jsonObject.optString("target").equals("3003") || jsonObject.optString("target").equals("3003") || jsonObject.optString("target").equals("6")) {
                    // The count of pass-through messages since the last reset picks the screen.
                    // Exactly 1 opens that post's detail, above 1 opens IssueActivity, and 0
                    // starts nothing. The count is reset to 0 in every case.
                    if (DemoIntentService.receivedCount == 1) {
                        intent.setClass(context, BBSDetailNewActivity.class);
                        intent.putExtra("articlePostId", jsonObject.optString("articlePostId"));
                        intent.putExtra("isCollection", jsonObject.optString("isCollection"));
                        intent.putExtra("accountId", jsonObject.optString("accountId"));
                        context.startActivity(intent);
                    } else if (DemoIntentService.receivedCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                        context.startActivity(intent);
                    }
                    DemoIntentService.receivedCount = 0;
                } else if (jsonObject.optString("target").equals("3005")) {
                    //我的关注
                    if (DemoIntentService.receivedCount == 1) {
                        // Same count rule as the forum targets: 1 opens FansAndConcernActivity
                        // with from=2, and above 1 opens IssueActivity.
                        intent.setClass(context, FansAndConcernActivity.class);
                        intent.putExtra("from", 2);
                        context.startActivity(intent);
                    } else if (DemoIntentService.receivedCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                        context.startActivity(intent);
                    }
                    DemoIntentService.receivedCount = 0;
                } else {
                    String openUrl = "";
                    // Unknown targets open the payload's "url" when it is present, and fall back
                    // to CommonUtils.openUrl when it is absent or empty.
                    openUrl = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(openUrl)) {
                        CommonUtils.openUrlInNewTask(context, openUrl, "");
                    } else {
                        CommonUtils.openUrl(context, "");
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds, but does not start, the intent a notification tap will open. It follows
     * routeMessage's targets, mostly by adding extras for the target screen, and adds a target
     * "4". On an exception it logs and still returns the partly filled intent.
     */
    public Intent buildIntent(Context context, JSONObject jsonObject, String messageid, String taskid) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The ids are attached only when both are non-empty, and handleIntent reports a click only
        // when it finds both extras.
        if (TextUtils.isEmpty(messageid) || TextUtils.isEmpty(taskid)) {
        } else {
            intent.putExtra("extra_message_id", messageid);
            intent.putExtra("extra_task_id", taskid);
        }
        if (jsonObject != null) {
            try {
                if (jsonObject.optString("target").equals("1")) {
                    //商品类型
                    intent.setClass(context, LoanDetailActivity.class);
                    intent.putExtra("articleId", "");
                    intent.putExtra("productId", jsonObject.optString("productId"));
                    intent.putExtra("isRecommend", jsonObject.optString("isRecommend"));
                    intent.putExtra("title", jsonObject.optString("title"));
                    intent.putExtra("productName", jsonObject.optString("productName"));
                    intent.putExtra("linkUrl", jsonObject.optString("linkUrl"));
                    intent.putExtra("alert", jsonObject.optString("alert"));
                    // tabType is put only when the key exists, so a missing key leaves the extra
                    // absent rather than set to 0.
                    if (jsonObject.has("tabType")) {

                        intent.putExtra("tabType", jsonObject.optInt("tabType"));
                    }
                } else if (jsonObject.optString("target").equals("2")) {
                    //第三方文章类型
                    String linkUrl = jsonObject.optString("linkUrl");
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // Trimming before the split keeps outer spaces out of the URL; the userId
                        // rule then matches routeMessage.
                        linkUrl = linkUrl.trim();
                    }
                    String[] strArray = linkUrl.split("[?]");
                    String url = "";
                    if (strArray.length > 1) {
                        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                            url = strArray[0] + "?userId=" + UserSession.getInstance().getPhoneNumber() + "&" + strArray[1];
                        } else {
                            url = strArray[0] + "?userId=&" + strArray[1];
                        }
                    } else {
                        url = linkUrl;
                    }
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("title", jsonObject.optString("articleTitle"));
                    intent.putExtra("PushDetail", jsonObject.optString("alert"));
                    intent.putExtra("uri", url);

                } else if (jsonObject.optString("target").equals("3")) {
                    //app内部浏览器打开链接
                    String linkUrl = jsonObject.optString("linkUrl");
                    intent.putExtra("title", jsonObject.optString("articleTitle"));
                    intent.putExtra("PushDetail", jsonObject.optString("alert"));
                    intent.putExtra("url", linkUrl);
                    // Target "3" opens BrowserActivity with the link under "url", which
                    // handleIntent later reads back for click reporting.
                    intent.setClass(context, BrowserActivity.class);
                    intent.putExtra("url", linkUrl);
                } else if (jsonObject.optString("target").equals("3001") || jsonObject.optString("target").equals("3002") || jsonObject.optString("target").equals("3003") || jsonObject.optString("target").equals("3003") || jsonObject.optString("target").equals("6")) {
                    // title, PushDetail and url are put before the screen is chosen, so
                    // handleIntent finds them whatever the count.
                    intent.putExtra("title", jsonObject.optString("articleTitle"));
                    intent.putExtra("PushDetail", jsonObject.optString("alert"));
                    intent.putExtra("url", jsonObject.optString("linkUrl"));
                    // The count is read when the notification is built, not when it is tapped. A
                    // count of 0 sets no class, and the reset below makes the next payload count
                    // from 0.
                    if (DemoIntentService.receivedCount == 1) {
                        intent.setClass(context, BBSDetailNewActivity.class);
                        intent.putExtra("articlePostId", jsonObject.optString("articlePostId"));
                        intent.putExtra("isCollection", jsonObject.optString("isCollection"));
                        intent.putExtra("accountId", jsonObject.optString("accountId"));
                    } else if (DemoIntentService.receivedCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                    }
                    DemoIntentService.receivedCount = 0;
                } else if (jsonObject.optString("target").equals("3005")) {
                    //我的关注
                    if (DemoIntentService.receivedCount == 1) {
                        intent.setClass(context, FansAndConcernActivity.class);
                        intent.putExtra("from", 2);
                    } else if (DemoIntentService.receivedCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                    }
                    DemoIntentService.receivedCount = 0;
                } else if (jsonObject.optString("target").equals("4")) {
                    // Target "4" chooses by whether UserSession2 holds a token: with one it opens
                    // PreviewActivity, otherwise LoginPhoneActivity.
                    String token = UserSession2.UserAccount.token;
                    if (!TextUtils.isEmpty(token)) {
                        //已登录
                        intent.setClass(context, PreviewActivity.class);
                    } else {
                        //未登录
                        intent.setClass(context, LoginPhoneActivity.class);
                    }
                } else {
                    // Other targets read linkUrl, whereas routeMessage reads url; with an empty
                    // link no class is set, so the intent has no component.
                    String openUrl = jsonObject.optString("linkUrl");
                    intent.putExtra("title", jsonObject.optString("articleTitle"));
                    intent.putExtra("PushDetail", jsonObject.optString("alert"));
                    intent.putExtra("url", openUrl);
                    if (!TextUtils.isEmpty(openUrl)) {
                        intent.setClass(context, BrowserActivity.class);
                        intent.putExtra("url", openUrl);
                    }
                }
            } catch (Exception e) {
                Log.e("777", e.getMessage());
            }
        }
        // Also returned when jsonObject is null, then holding only the flag and any id extras.
        return intent;
    }


    /**
     * 上报点击点消息
     */
    public void reportFeedback(Context context, String taskId, String messageId, String triggerType, String pushSource, String worksLinkAddress, String keywords, String pushContent) {
        // 上报回执
        try {
            // Both ids are required. With them, the SDK gets feedback code 90004 and
            // SensorsTracker records the click with the given fields. Any exception is swallowed.
            if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(taskId)) {
            } else {
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90004);
                Log.e("NotificationReceiver", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
                SensorsTracker.trackPushClick(triggerType, pushSource, worksLinkAddress, keywords, pushContent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports a notification click from the extras buildIntent put on the Activity's launch
     * intent. A null or finishing Activity, or a missing intent, reports nothing, and exceptions
     * are swallowed.
     */
    public void handleIntent(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (activity.isFinishing()) {
                return;
            }
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            // Both id extras must exist and be non-empty. url, title and PushDetail may be null
            // and are passed on as link, keywords and content, with trigger type "" and push
            // source "2".
            if (intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                String taskId = intent.getStringExtra("extra_task_id");
                String messageId = intent.getStringExtra("extra_message_id");
                String title = intent.getStringExtra("title");
                String pushDetail = intent.getStringExtra("PushDetail");
                String url = intent.getStringExtra("url");
                //采集点击上报
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    PushHelper.getInstance().reportFeedback(activity, taskId, messageId, "", "2",
                            url, title, pushDetail);
                }
            }
        } catch (Exception e) {

        }
    }
}
