/*
 * Keeps the logged-in user and device details in static fields, mirrored across two preference
 * stores and the AppState.UserSession statics. loadUserState fills everything from storage: device
 * values from CommonUtils, user fields from SpUtil, copied into AppPreferences when non-empty, and
 * AppState.UserSession fields from PrefsUtil. UserAccount.saveLogin writes a new login into all of
 * these and then runs loadUserState again, while logout clears them.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.chrislib.helper.AppPreferences;
import com.example.market.blue.marketpackage.entity.LoginBeanMT;
import com.example.market.blue.utils.AppState;
import com.example.market.blue.utils.AppState.UserSession;
import com.example.market.blue.utils.PrefsUtil;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.ProductRegisterMonitor;

import java.util.HashMap;
import java.util.Map;

public class UserSession2 {
    /**
     * Set by loadUserState and copied into AppState there.
     */
    public static String appChannel;
    public static String deviceId;
    public static String deviceModel;
    public static int screenHeight;
    public static int screenWidth;
    public static Map<String, ProductRegisterMonitor> productMonitors = new HashMap<>();
    public static boolean isInitialized = false;
    public static boolean isReady = false;

    /**
     * The String statics stay null until this runs. isLoggedIn only becomes true here, when a
     * stored token is non-empty; this method never sets it to false.
     */
    public static void loadUserState(Context context) {
        appChannel = CommonUtils.getChannel(context);
        deviceId = CommonUtils.getDeviceId(context);
        deviceModel = CommonUtils.getDeviceModel();
        // Missing keys read as empty strings, which the checks below treat as absent.
        UserAccount.phoneNum = SpUtil.getString(context, "phoneNum","");
        UserAccount.token = SpUtil.getString(context, "token","");
        UserAccount.accountId = SpUtil.getString(context, "accountId","");
        UserAccount.nickName = SpUtil.getString(context, "nickName","");
        UserAccount.headIcon = SpUtil.getString(context, "headIcon","");
        UserAccount.appChannelName = SpUtil.getString(context, "APP_CHANNEL_NAME","");
        UserAccount.createTime = SpUtil.getString(context, "USER_CREATE_TIME","");


        // Some AppPreferences names differ from the SpUtil keys: phoneNum becomes phoneNumber,
        // APP_CHANNEL_NAME becomes appChannelName and USER_CREATE_TIME becomes createTime. Empty
        // values are skipped, so an earlier AppPreferences value stays in place.
        if (!TextUtils.isEmpty(UserAccount.phoneNum)) AppPreferences.INSTANCE.putString("phoneNumber", UserAccount.phoneNum);
        if (!TextUtils.isEmpty(UserAccount.token)){ UserAccount.isLoggedIn = true; AppPreferences.INSTANCE.putString("token", UserAccount.token); }
        if (!TextUtils.isEmpty(UserAccount.accountId)) AppPreferences.INSTANCE.putString("accountId", UserAccount.accountId);
        if (!TextUtils.isEmpty(UserAccount.nickName)) AppPreferences.INSTANCE.putString("nickName", UserAccount.nickName);
        if (!TextUtils.isEmpty(UserAccount.headIcon)) AppPreferences.INSTANCE.putString("headIcon", UserAccount.headIcon);
        if (!TextUtils.isEmpty(UserAccount.appChannelName)) AppPreferences.INSTANCE.putString("appChannelName", UserAccount.appChannelName);
        if (!TextUtils.isEmpty(UserAccount.createTime)) AppPreferences.INSTANCE.putString("createTime", UserAccount.createTime);
        // These AppState fields take the values read from CommonUtils above, not from preferences.
        AppState.appChannel = appChannel;
        AppState.deviceId = deviceId;
        AppState.deviceModel = deviceModel;
        // The same keys are read again from PrefsUtil; headIcon fills avatarUrl and
        // APP_CHANNEL_NAME fills channelName.
        UserSession.phoneNum = PrefsUtil.getString(context, "phoneNum","");
        UserSession.token = PrefsUtil.getString(context, "token","");
        UserSession.accountId = PrefsUtil.getString(context, "accountId","");
        UserSession.nickName = PrefsUtil.getString(context, "nickName","");
        UserSession.avatarUrl = PrefsUtil.getString(context, "headIcon","");
        UserSession.channelName = PrefsUtil.getString(context, "APP_CHANNEL_NAME","");
        UserSession.createTime = PrefsUtil.getString(context, "USER_CREATE_TIME","");

    }


    /**
     * 用户信息
     */
	public static class UserAccount {
		/**
		 * Set true by saveLogin, and by loadUserState when a stored token is non-empty; cleared by
		 * logout.
		 */
		public static boolean isLoggedIn;
		public static String token;
		public static String headIcon;
		public static String createTime;
		public static String appChannelName;
		public static String accountId;
		public static String phoneNum;
		public static String nickName;

		/**
		 * Does nothing for a null user. Otherwise it hands a LoginBeanMT copy to
		 * AppState.UserSession.saveLogin, then writes each non-empty field to four places: the
		 * UserAccount static, SpUtil, the UserSession static and PrefsUtil. An empty field keeps
		 * whatever the stores already held. The reload runs after all writes, so it reads the
		 * values just stored.
		 */
		public static void saveLogin(LoginBean user) {
			if (user == null) {
				return;
			}
            // The avatar arrives as userAvatar and is stored under headIcon in both stores and as
            // avatarUrl in UserSession.
            LoginBeanMT loginBeanMT = new LoginBeanMT();
            loginBeanMT.accountId = user.accountId;
            loginBeanMT.appChannelName = user.appChannelName;
            loginBeanMT.attentionNum = user.attentionNum;
            loginBeanMT.token = user.token;
            loginBeanMT.phoneNum = user.phoneNum;
            loginBeanMT.nickName = user.nickName;
            loginBeanMT.userAvatar = user.userAvatar;
            loginBeanMT.createTime = user.createTime;
            AppState.UserSession.saveLogin(AppApplication.getInstance(), loginBeanMT);

			// Set before any field is checked, so it is true even when the login carries no token.
			isLoggedIn = true;
			if (!TextUtils.isEmpty(user.token)){
                token = user.token;
                SpUtil.putString(AppApplication.getInstance(),"token", user.token);

                UserSession.token = user.token;
                PrefsUtil.putString(AppApplication.getInstance(), "token", user.token);
            }
            if (!TextUtils.isEmpty(user.phoneNum)){
                phoneNum = user.phoneNum;
                SpUtil.putString(AppApplication.getInstance(),"phoneNum", user.phoneNum);

                UserSession.phoneNum = user.phoneNum;
                PrefsUtil.putString(AppApplication.getInstance(), "phoneNum", user.phoneNum);
            }
            if (!TextUtils.isEmpty(user.accountId)){
                accountId = user.accountId;
                SpUtil.putString(AppApplication.getInstance(),"accountId", user.accountId);

                UserSession.accountId = user.accountId;
                PrefsUtil.putString(AppApplication.getInstance(), "accountId", user.accountId);
            }
            if (!TextUtils.isEmpty(user.nickName)){
                nickName = user.nickName;
                SpUtil.putString(AppApplication.getInstance(),"nickName", user.nickName);

                UserSession.nickName = user.nickName;
                PrefsUtil.putString(AppApplication.getInstance(), "nickName", user.nickName);
            }
            if (!TextUtils.isEmpty(user.userAvatar)) {
                headIcon = user.userAvatar;
                SpUtil.putString(AppApplication.getInstance(), "headIcon", user.userAvatar);

                UserSession.avatarUrl = user.userAvatar;
                PrefsUtil.putString(AppApplication.getInstance(), "headIcon", user.userAvatar);
            }
            if (!TextUtils.isEmpty(user.appChannelName)){
                appChannelName = user.appChannelName;
                SpUtil.putString(AppApplication.getInstance(),"APP_CHANNEL_NAME", user.appChannelName);

                UserSession.channelName = user.appChannelName;
                PrefsUtil.putString(AppApplication.getInstance(), "APP_CHANNEL_NAME", user.appChannelName);
            }
            if (!TextUtils.isEmpty(user.createTime)){
                createTime = user.createTime;
                SpUtil.putString(AppApplication.getInstance(),"USER_CREATE_TIME", user.createTime);
                UserSession.createTime = user.createTime;
                PrefsUtil.putString(AppApplication.getInstance(), "USER_CREATE_TIME", user.createTime);
            }
            // mirrors the stored user into AppPreferences, where UserConst reads it, and into the request headers
            loadUserState(AppApplication.getInstance());
            AppApplication.refreshHeaders(AppApplication.getInstance());
		}

		/**
		 * Clears both stores using the same keys that saveLogin writes and loadUserState reads;
		 * renaming a key in one place strands data. The AppPreferences copy that UserConst reads is
		 * emptied too. Always returns true.
		 */
		public static boolean logout() {
			isLoggedIn = false;
            accountId = null; phoneNum = null; token = null; headIcon = null;
            nickName = null; appChannelName = null; createTime = null;
            SpUtil.remove(AppApplication.getInstance(),"phoneNum");
            SpUtil.remove(AppApplication.getInstance(),"token");
            SpUtil.remove(AppApplication.getInstance(),"accountId");
            SpUtil.remove(AppApplication.getInstance(),"nickName");
            SpUtil.remove(AppApplication.getInstance(),"headIcon");
            SpUtil.remove(AppApplication.getInstance(),"APP_CHANNEL_NAME");
            SpUtil.remove(AppApplication.getInstance(),"USER_CREATE_TIME");

            // The AppState.UserSession fields are nulled directly; no AppState.UserSession method
            // is called here, and appChannel, deviceId and deviceModel stay set.
            UserSession.accountId = null; UserSession.phoneNum = null; UserSession.token = null;
            UserSession.avatarUrl = null; UserSession.nickName = null; UserSession.channelName = null; UserSession.createTime = null;
            PrefsUtil.remove(AppApplication.getInstance(), "phoneNum");
            PrefsUtil.remove(AppApplication.getInstance(), "token");
            PrefsUtil.remove(AppApplication.getInstance(), "accountId");
            PrefsUtil.remove(AppApplication.getInstance(), "nickName");
            PrefsUtil.remove(AppApplication.getInstance(), "headIcon");
            PrefsUtil.remove(AppApplication.getInstance(), "APP_CHANNEL_NAME");
            PrefsUtil.remove(AppApplication.getInstance(), "USER_CREATE_TIME");

            UserConst.INSTANCE.clearStoredUser();
			return true;
		}
	}
}
