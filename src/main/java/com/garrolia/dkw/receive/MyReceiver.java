/*
 * Receives JPush broadcasts and acts on each by its action: registration IDs, rich-push callbacks
 * and connection changes are logged, custom messages are passed to handleMessage and counted, a
 * delivered notification is reported to the server with click type "2" and then plays a sound, and
 * an opened notification routes the user by the fields of its JSON extra. Every broadcast's extras
 * are first flattened into one log string by bundleToString. The ringtone and the message count
 * are static, so they are shared by every receiver instance in the process.
 */
package com.garrolia.dkw.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.SensorsTracker;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Static so the count lasts for the life of the process; it goes up once per custom message,
     * after handleMessage returns.
     */
    private static int receivedCount = 0;

    /*声音实例对象*/
    private static Ringtone ringtone;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Logs every extra before dispatching; bundleToString reads bundle.keySet(), so this line
        // needs a non-null bundle.
        LogUtils.dTag("JPush/MyReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.dTag("JPush/MyReceiver", "=====ACTION_REGISTRATION_ID===" + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            handleMessage(context, bundle);
            ++receivedCount;
            LogUtils.dTag("JPush/MyReceiver", "===ACTION_MESSAGE_RECEIVED==" + "自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.dTag("JPush/MyReceiver", "==ACTION_NOTIFICATION_RECEIVED==" + "通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            // A malformed or missing extra makes the JSON parse throw, and the empty catch
            // swallows it, so no report is sent; the ringtone below still plays.
            try {
                if (bundle != null) {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // optString returns "" for an absent key, so both branches send a report with
                    // click type "2", and the server gets the hitsId only when the extra carries
                    // one.
                    String hitsId = json.optString("hitsId");
                    if (!TextUtils.isEmpty(hitsId))
                        reportNotification(context,"2",hitsId);
                    else reportNotification(context,"2","");
                }else reportNotification(context,"2","");
            } catch (Exception e) {
            }
            // Outside the try block, so the sound plays whether or not the report step failed.
            playRingtone(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.dTag("JPush/MyReceiver", "==ACTION_NOTIFICATION_OPENED==" + "用户点击打开了通知");
            openNotification(context, bundle);
            // Runs after openNotification has started its target, and removes all of this app's
            // notifications, not only the one that was tapped.
            JPushInterface.clearAllNotifications(context);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.dTag("JPush/MyReceiver", "==ACTION_RICHPUSH_CALLBACK===" + "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush/MyReceiver", "====ACTION_CONNECTION_CHANGE===" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush/MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 拼接所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // The notification ID and the connection flag are read with their typed getters, because
        // Bundle.getString returns null for values that are not strings. The JSON extra is
        // expanded into one line per top-level key, and every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line at all and only logs a note.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i("JPush/MyReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // For an extra of {"hitsId":"7"} this appends "\nkey:" plus the extra's
                        // key name, then ", value: [hitsId - 7]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush/MyReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);

            } catch (JSONException e) {
            }
        }
    }

    /**
     * Picks a destination from the JSON extra in priority order. When isProduct is "1" it opens
     * LoanDetailActivity with the product fields. Otherwise a non-empty linkUrl is opened through
     * CommonUtils.openUrlInNewTask. Otherwise an empty URL is opened, and only when the network is
     * unavailable. A null bundle sends a report with click type "1" instead.
     */
    private void openNotification(Context context, Bundle bundle) {
        Intent i = new Intent();
        // Needed because the Context comes from a receiver, not an Activity, and starting an
        // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (bundle != null) {
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String isProduct = json.optString("isProduct");
                String productId = json.optString("productId");
                String productName = json.optString("productName");
                String url = json.optString("linkUrl");
                String title = json.optString("title");
                String content = json.optString("content");
                // Example: {"isProduct":"1","productId":"5"} opens the detail screen even if
                // linkUrl is also set, and that url is passed along as an extra.
                if (!TextUtils.isEmpty(isProduct)&&isProduct.equals("1")) {
                    SensorsTracker.trackCustH5ClickAtPosition(productName,"","");
                    i.setClass(context, LoanDetailActivity.class);
                    i.putExtra("productId",productId);
                    i.putExtra("productName",productName);
                    i.putExtra("url",url);
                    context.startActivity(i);
                } else if (!TextUtils.isEmpty(url)) {
                    CommonUtils.openUrlInNewTask(context, url, "");
                } else {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        CommonUtils.openUrlInNewTask(context, "", "");
                    }
                }
                // isProduct is never null here because optString falls back to "", so the tracked
                // type is "1" only for exactly "1" and "2" for any other value, including a
                // missing one.
                SensorsTracker.trackPushClick(productName,isProduct.equals("1")?"1":"2",url,title,content);
            } else reportNotification(context,"1","");
        } catch (Exception e) {
        }
    }

    /**
     * Posts a hit report with the given click type and hitsId; the third argument is always empty,
     * and the callback takes no action on start, success or failure.
     */
    private void reportNotification(Context context,String clickType,String hitsId){
        ApiClient.updateProductHits(context, clickType, "", hitsId, new ResponseCallback() {
            @Override
            public void onStart(Context context) {

            }

            public void onSucceed(Context data, String userParams) {

            }

            @Override
            public void onSuccess(Context data, Object userParams) {
                // Treats the response object as a String before it is handed on.
                onSucceed(data, (String) userParams);
            }

            @Override
            public void onFailure(Context data, String errorMessage) {

            }
        });
    }

    //播放提示音
    public void playRingtone(Context context) {
        // Any failure here, for example getRingtone returning null for a URI it cannot resolve, is
        // swallowed, and no sound plays.
        try {
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "");
            // The ringtone is built once and cached in the static field, so later calls reuse it
            // even when they pass a different Context.
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(context, notification);
            }
            //如果没有播放则播放
            if (!ringtone.isPlaying()) {
                ringtone.play();
            }
        } catch (Exception e) {
        }
    }

}
