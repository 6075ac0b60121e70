/*
 * Builds tracking records and sends them to the backend, and keeps a once-per-day login marker in
 * shared preferences. buildTrackerEntity fills a TrackerEntity from device, location, version and
 * session data, and saveTrackerInfo posts it through ApiClient with a callback that only logs.
 * isNewLoginDay and recordLoginTime share the "LoginTime" key, so check before recording: once
 * today's date is stored, the check returns false for the rest of the day.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.device.AppVersionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackerUtil {
    /**
     * 提交统计数据到后台
     */
    public static void saveTrackerInfo(Context context, TrackerEntity track) {

        // Null arguments show a toast and return before any request is made.
        if (context == null || track == null) {
            ToastUtils.show("参数不能为空");
            return;
        }


        ApiClient.saveTrackerInfo(context, track, new ResponseCallback() {
            @Override
            public void onStart(Context context) {
                Log.e("saveStatTrackerInfo", "onFinished");

            }

            @Override
            public void onSuccess(Context context, Object response) {
                // Treats the response object as a String before passing it to onSucceed.
                onSucceed(context, (String) response);
            }
            /**响应成功*/
            public void onSucceed(Context context, String response) {
                Log.e("saveStatTrackerInfo", "onSucceed ");
            }

            /**响应失败*/
            @Override
            public void onFailure(Context context, String errorMessage) {
                Log.e("saveStatTrackerInfo", "onError " + errorMessage);
            }
        });
    }

    public static TrackerEntity buildTrackerEntity(Context context, String pageTypeCode) {
        TrackerEntity trackerEntity = new TrackerEntity();
        trackerEntity.guid = AppVersionUtil.getDeviceId(context);

        // When no location is stored, lat and lng keep whatever defaults TrackerEntity gives them.
        String[] lastLocation = CommonUtils.getLastLocation(context);
        if (lastLocation != null && lastLocation.length >= 1) {
            if (lastLocation[0] != null) trackerEntity.lat = lastLocation[0];
            if (lastLocation[1] != null) trackerEntity.lng = lastLocation[1];
        }
        trackerEntity.devicetype = Build.MODEL;
        trackerEntity.plt = "ANDROID";
        trackerEntity.deviceSysVersion = Build.VERSION.SDK_INT + "";
        trackerEntity.appVersion = CommonUtils.getAppVersion();
        trackerEntity.appMarket = UserSession2.appChannel;
        trackerEntity.channelId = "1";
        trackerEntity.pageTypeCode = pageTypeCode;
        // uid is taken from UserSession.getUserId, which reads UserAccount.phoneNum.
        trackerEntity.uid = UserSession.getInstance().getUserId();
        trackerEntity.index = "0";
        return trackerEntity;
    }

    //判断当前是否是一天内的首次登陆
    public static boolean isNewLoginDay(Context context) {
        // Dates are formatted in the default time zone; an empty stored value, meaning no login
        // was ever recorded, never equals today's date, so it counts as a new day.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastLoginTime = SpUtil.getString(context, "LoginTime", "");
        return !lastLoginTime.equals(nowTime);
    }

    public static void recordLoginTime(Context context) {
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SpUtil.putString(context, "LoginTime", nowTime);

    }

}
