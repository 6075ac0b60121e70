/*
 * Receives push SDK events in a background service: pass-through payloads, client id, online
 * state, command results, and notification arrival or click. A pass-through payload is decoded to
 * a string, reported to the server with type "1", then parsed as JSON. When isTransparent is "1",
 * a local notification is posted whose tap intent comes from PushHelper.buildIntent; otherwise
 * PushHelper.routeMessage opens a screen at once. Arrival, click and shown pass-through messages
 * each send their own feedback code to the SDK. The static receivedCount is shared with
 * PushHelper, which reads it and resets it to 0.
 */
package com.garrolia.dkw.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.garrolia.dkw.R;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    /**
     * Serves as the PendingIntent request code, then is incremented and used as the notification
     * id. The first shown notification therefore uses request code 1 and id 2, the next 2 and 3.
     */
    public static int notificationId = 1;

    /**
     * Counts pass-through messages since PushHelper last reset it. PushHelper opens a single-item
     * screen when it is exactly 1 and IssueActivity when it is above 1.
     */
    public static int receivedCount = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Incremented for every pass-through message, including empty or unparseable ones, before
        // PushHelper reads it.
        receivedCount++;
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.e("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "" + pkg + "\ncid = " + cid);

        // Stays empty when the payload is null, so handleMessagePayload still reports the task but
        // skips JSON parsing.
        String data = "";
        if (payload == null) {
            Log.e("GetuiSdkDemo", "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            data = new String(payload);
            Log.d("GetuiSdkDemo", "receiver payload = " + data);
        }
        handleMessagePayload(context, data, taskid, messageid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();
        // Dispatches on the command's action code to the handler for the matching message
        // subclass, casting to it. Other actions are only logged above.
        if (action == 10009) {
            handleSetTag((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAlias((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnbindAlias((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedback((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.e("GetuiSdkDemo", "onNotificationMessageArrived -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "" + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "" + "\ncontent = " + msg.getContent());
        // Reports the arrival against the task id with click type "2"; reportMessage skips this
        // when the task id is empty.
        reportMessage(context, "2", taskid);
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();


        // Acknowledges arrival to the SDK with feedback code 90002; the returned flag only feeds
        // the log.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90002);
        Log.e("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.e("GetuiSdkDemo", "onNotificationMessageClicked -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "" + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "" + "\ncontent = " + msg.getContent());
        // The click acknowledgement uses 90001, distinct from the 90002 sent on arrival.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, msg.getTaskId(), msg.getMessageId(), 90001);
        Log.e("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
    }

    /**
     * 处理透传消息
     */


    private void handleMessagePayload(Context context, String data, String taskid, String messageid) {
        // 上报收到的任务ID
        reportMessage(context, "1", taskid);

        try {
            // Empty data skips everything below. Malformed JSON throws into the catch, so neither
            // a notification nor routing happens.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                Log.e("", jsonObject.toString());
                boolean isTransparent = false;
                if (jsonObject.has("isTransparent")) {
                    // Only the string "1" enables it; optString also turns a numeric 1 into "1",
                    // and a missing key leaves it false.
                    isTransparent = TextUtils.equals("1", jsonObject.optString("isTransparent"));
                }
                if (isTransparent) {
                    //上报透传消息
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90003);
                    Log.d("NotificationReceiver", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
                    boolean isRing = false;
                    if (jsonObject.has("isRing")) {
                        isRing = TextUtils.equals("1", jsonObject.optString("isRing"));
                    }

                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("alert");
                    NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
                    //消息详情
                    Intent intent = PushHelper.getInstance().buildIntent(context, jsonObject, messageid, taskid);
                    // The request code differs for each notification, so FLAG_UPDATE_CURRENT does
                    // not overwrite the extras of an earlier notification's pending intent.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentTitle(title)
                            .setContentText(content)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                            .setSmallIcon(R.drawable.push_small)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true);
                    Notification notification = builder.build();
                    // With isRing, vibration and lights come from the defaults and the sound from
                    // an explicit resource URI. Otherwise the default sound and lights are used.
                    if (isRing) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "");
                    } else {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                    }
                    // Incremented before notify, so each call gets a fresh id and earlier
                    // notifications stay in the tray.
                    notificationId++;
                    nManager.notify(notificationId, notification);
                } else {
                    // Payloads without isTransparent "1" open their target screen at once instead
                    // of posting a notification.
                    PushHelper.getInstance().routeMessage(context, jsonObject);

                }
            }
        } catch (Exception e) {

            Log.e("777", "---");
        }

    }

    /**
     * 上报任务收到的任务数据
     */
    private void reportMessage(Context context, String clickType, String taskid) {
        // Reports only when a task id exists; the empty DefaultHttpCallback discards the response.
        if (!TextUtils.isEmpty(taskid)) {
            ApiClient.updateProductHits(context, clickType, "", taskid, new DefaultHttpCallback());
        }
    }

    private void handleBindAlias(BindAliasCmdMessage cmdMessage) {

    }

    private void handleFeedback(FeedbackCmdMessage cmdMessage) {
    }

    private void handleSetTag(SetTagCmdMessage cmdMessage) {
    }

    private void handleUnbindAlias(UnBindAliasCmdMessage cmdMessage) {
    }
}
