/*
 * Keeps process-wide static state: the install channel, the device ID and model, and the current
 * user's session fields in UserSession. init fills all of these and reads the session from
 * preferences with "" as the default. saveLogin later writes newer login values to both memory and
 * preferences under the same keys, so the two stay in step. Until init or saveLogin runs, the
 * session Strings are null.
 */
package com.example.market.blue.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.market.blue.marketpackage.entity.LoginBeanMT;

public class AppState {
    public static boolean ready = false;
    public static String appChannel;
    public static String deviceId;
    public static String deviceModel;

    /**
     * Each call re-reads every value, so running it again after saveLogin reloads what saveLogin
     * persisted. It never touches loggedIn.
     */
    public static void init(Context context) {
        appChannel = DeviceUtil.getChannel(context);
        //取出设备ID
        deviceId = DeviceUtil.getDeviceId(context);
        //取出设备型号
        deviceModel = DeviceUtil.getDeviceModel();
        UserSession.phoneNum = PrefsUtil.getString(context, "phoneNum", "");
        UserSession.token = PrefsUtil.getString(context, "token", "");
        UserSession.accountId = PrefsUtil.getString(context, "accountId", "");
        UserSession.nickName = PrefsUtil.getString(context, "nickName", "");
        // The avatar URL is stored under "headIcon", the same key saveLogin writes, so the two
        // must change together.
        UserSession.avatarUrl = PrefsUtil.getString(context, "headIcon", "");
        UserSession.channelName = PrefsUtil.getString(context, "APP_CHANNEL_NAME", "");
        UserSession.createTime = PrefsUtil.getString(context, "USER_CREATE_TIME", "");
    }

    public static class UserSession {

        public static String phoneNum;

        public static String token;

        public static String accountId;

        public static String nickName;

        public static String avatarUrl;

        public static boolean loggedIn;

        public static String channelName;

        public static String createTime;

        /**
         * A null bean is ignored. Each field is copied only when non-empty, so a response that
         * omits, say, nickName keeps the previous nickname in memory and preferences instead of
         * clearing it.
         */
        public static void saveLogin(Context context, LoginBeanMT loginBean) {
            if (loginBean == null) {
                return;
            }
            // loggedIn is set before the field checks, so it becomes true even when every field in
            // the bean is empty.
            loggedIn = true;

            if (loginBean.token != null && !TextUtils.isEmpty(loginBean.token)) {
                token = loginBean.token;
                PrefsUtil.putString(context, "token", loginBean.token);
            }

            if (loginBean.phoneNum != null && !TextUtils.isEmpty(loginBean.phoneNum)) {
                phoneNum = loginBean.phoneNum;
                PrefsUtil.putString(context, "phoneNum", loginBean.phoneNum);
            }

            if (loginBean.accountId != null && !TextUtils.isEmpty(loginBean.accountId)) {
                accountId = loginBean.accountId;
                PrefsUtil.putString(context, "accountId", loginBean.accountId);
            }

            if (loginBean.nickName != null && !TextUtils.isEmpty(loginBean.nickName)) {
                nickName = loginBean.nickName;
                PrefsUtil.putString(context, "nickName", loginBean.nickName);
            }

            if (loginBean.userAvatar != null && !TextUtils.isEmpty(loginBean.userAvatar)) {
                avatarUrl = loginBean.userAvatar;
                PrefsUtil.putString(context, "headIcon", loginBean.userAvatar);
            }
            if (loginBean.appChannelName != null && !TextUtils.isEmpty(loginBean.appChannelName)) {
                channelName = loginBean.appChannelName;
                PrefsUtil.putString(context, "APP_CHANNEL_NAME", loginBean.appChannelName);
            }
            if (loginBean.createTime != null && !TextUtils.isEmpty(loginBean.createTime)) {
                createTime = loginBean.createTime;
                PrefsUtil.putString(context, "USER_CREATE_TIME", loginBean.createTime);
            }
        }
    }
}
