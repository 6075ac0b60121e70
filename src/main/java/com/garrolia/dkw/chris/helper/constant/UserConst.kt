/*
 * Holds the logged-in user plus app-wide UI and mode flags, and copies user data between
 * preferences and two in-memory session objects. The read-only getters go straight to
 * AppPreferences on every access, so they reflect the last saveUser or clearStoredUser call rather
 * than the session objects. saveUser and restoreUser keep UserSession2.UserAccount and
 * AppState.UserSession in step, and clearUser empties both before wiping preferences.
 * saveUserToPrefs and clearUserPrefs write a separate pair of stores under their own key names.
 */
package com.garrolia.dkw.chris.helper.constant

import android.content.Context
import android.text.TextUtils
import com.example.chrislib.helper.AppPreferences
import com.example.market.blue.utils.AppState
import com.example.market.blue.utils.PrefsUtil
import com.google.gson.Gson
import com.garrolia.dkw.chris.bean.UserBean
import com.garrolia.dkw.util.SpUtil
import com.garrolia.dkw.util.UserSession2

object UserConst {
    /**
     * These flags and style settings are not persisted by this object, so each starts at the value
     * given here whenever the process starts.
     */
    var reviewMode = false
    var marketAuditMode = false
    var specialPageUrl =
        "https://market.sample-app.example/appSpecialRNew/new-xed.html"
    var themeColor = "#f53e7b"
    private var moduleStyle = 1
    var styleId = 1
    private var defaultText = ""
    var adEnabled = true
    var skinStyle = 1
    val verifyKey: String = "VERFITY_ELE"
    var imei = ""
    var deviceId = ""
    var devicePhoneNumber = ""

    /**
     * Within this object only saveUser sets isLogin to true; clearStoredUser sets it back to
     * false, and restoreUser never changes it.
     */
    val isLoggedIn: Boolean
        get() = AppPreferences.getBoolean("isLogin", false)
    /**
     * This and every getter below return an empty string, never null, when the key is absent or
     * holds null.
     */
    val token: String
        get() = AppPreferences.getString("token", "") ?: ""
    val headIcon: String
        get() = AppPreferences.getString("headIcon", "") ?: ""
    val nickName: String
        get() = AppPreferences.getString("nickName", "") ?: ""
    val accountId: String
        get() = AppPreferences.getString("accountId", "") ?: ""
    val phoneNumber: String
        get() = AppPreferences.getString("phoneNumber", "") ?: ""
    val appChannelName: String
        get() = AppPreferences.getString("appChannelName", "") ?: ""
    val createTime: String
        get() = AppPreferences.getString("createTime", "") ?: ""

    /**
     * Writes the user in three forms: the whole bean as Gson JSON under user_bean, field by field
     * into both session objects, and as the separate preference keys the getters read. userAvatar
     * is stored under headIcon and phoneNum under phoneNumber, so later reads must use those key
     * names.
     */
    fun saveUser(info: UserBean) {
        val content = Gson().toJson(info).toString()
        AppPreferences.putString("user_bean", content)
        UserSession2.UserAccount.token = info.token
        UserSession2.UserAccount.accountId = info.accountId
        UserSession2.UserAccount.phoneNum = info.phoneNum
        UserSession2.UserAccount.headIcon = info.userAvatar
        UserSession2.UserAccount.nickName = info.nickName
        UserSession2.UserAccount.appChannelName = info.appChannelName
        UserSession2.UserAccount.createTime = info.createTime
        UserSession2.UserAccount.isLoggedIn = true
        AppState.UserSession.accountId = info.accountId
        AppState.UserSession.phoneNum = info.phoneNum
        AppState.UserSession.token = info.token
        AppState.UserSession.avatarUrl = info.userAvatar
        AppState.UserSession.nickName = info.nickName
        AppState.UserSession.channelName = info.appChannelName
        AppState.UserSession.createTime = info.createTime
        AppPreferences.putBoolean("isLogin", true)
        AppPreferences.putString("phoneNumber", info.phoneNum)
        AppPreferences.putString("token", info.token)
        AppPreferences.putString("accountId", info.accountId)
        AppPreferences.putString("nickName", info.nickName)
        AppPreferences.putString("headIcon", info.userAvatar)
        AppPreferences.putString("appChannelName", info.appChannelName)
        AppPreferences.putString("createTime", info.createTime)
    }

    /**
     * Resets both session objects, then leaves the preference wipe to clearStoredUser; the SpUtil
     * and PrefsUtil copies written by saveUserToPrefs stay as they are until clearUserPrefs runs.
     */
    fun clearUser() {
        UserSession2.UserAccount.token = ""
        UserSession2.UserAccount.accountId = ""
        UserSession2.UserAccount.isLoggedIn = false
        UserSession2.UserAccount.phoneNum = ""
        UserSession2.UserAccount.headIcon = ""
        UserSession2.UserAccount.nickName = ""
        UserSession2.UserAccount.appChannelName = ""
        UserSession2.UserAccount.createTime = ""
        AppState.UserSession.accountId = ""
        AppState.UserSession.phoneNum = ""
        AppState.UserSession.token = ""
        AppState.UserSession.avatarUrl = ""
        AppState.UserSession.nickName = ""
        AppState.UserSession.channelName = ""
        AppState.UserSession.createTime = ""
        clearStoredUser()
    }

    /** Empties the stored user that the getters above read. */
    fun clearStoredUser() {
        // Keys are overwritten with empty values rather than removed, so the getters still find
        // them and return an empty string or false.
        AppPreferences.putString("user_bean", "")
        AppPreferences.putBoolean("isLogin", false)
        AppPreferences.putString("phoneNumber", "")
        AppPreferences.putString("token", "")
        AppPreferences.putString("accountId", "")
        AppPreferences.putString("nickName", "")
        AppPreferences.putString("headIcon", "")
        AppPreferences.putString("appChannelName", "")
        AppPreferences.putString("createTime", "")
    }

    /**
     * Each field goes to both SpUtil and PrefsUtil under the same key; names such as phoneNum,
     * APP_CHANNEL_NAME and USER_CREATE_TIME differ from the AppPreferences keys, so this object's
     * getters do not see these writes.
     */
    fun saveUserToPrefs(context: Context, info: UserBean) {
        SpUtil.putString(context, "token", info.token)
        PrefsUtil.putString(context, "token", info.token)
        SpUtil.putString(context, "phoneNum", info.phoneNum)
        PrefsUtil.putString(context, "phoneNum", info.phoneNum)
        SpUtil.putString(context, "accountId", info.accountId)
        PrefsUtil.putString(context, "accountId", info.accountId)
        SpUtil.putString(context, "nickName", info.nickName)
        PrefsUtil.putString(context, "nickName", info.nickName)
        SpUtil.putString(context, "headIcon", info.userAvatar)
        PrefsUtil.putString(context, "headIcon", info.userAvatar)
        SpUtil.putString(context, "APP_CHANNEL_NAME", info.appChannelName)
        PrefsUtil.putString(context, "APP_CHANNEL_NAME", info.appChannelName)
        SpUtil.putString(context, "USER_CREATE_TIME", info.createTime)
        PrefsUtil.putString(context, "USER_CREATE_TIME", info.createTime)
    }

    /**
     * Mirrors saveUserToPrefs key for key, storing empty strings in both stores.
     */
    fun clearUserPrefs(context: Context) {
        SpUtil.putString(context, "token", "")
        PrefsUtil.putString(context, "token", "")
        SpUtil.putString(context, "phoneNum", "")
        PrefsUtil.putString(context, "phoneNum", "")
        SpUtil.putString(context, "accountId", "")
        PrefsUtil.putString(context, "accountId", "")
        SpUtil.putString(context, "nickName", "")
        PrefsUtil.putString(context, "nickName", "")
        SpUtil.putString(context, "headIcon", "")
        PrefsUtil.putString(context, "headIcon", "")
        SpUtil.putString(context, "APP_CHANNEL_NAME", "")
        PrefsUtil.putString(context, "APP_CHANNEL_NAME", "")
        SpUtil.putString(context, "USER_CREATE_TIME", "")
        PrefsUtil.putString(context, "USER_CREATE_TIME", "")
    }

    /**
     * Reloads both session objects from the AppPreferences keys that saveUser wrote; user_bean is
     * not read. isLoggedIn is raised only when the stored token is non-empty and is never lowered
     * here, so a session already marked logged in stays so even if the token was cleared.
     */
    fun restoreUser() {
        UserSession2.UserAccount.phoneNum = AppPreferences.getString("phoneNumber")
        UserSession2.UserAccount.token = AppPreferences.getString("token")
        UserSession2.UserAccount.accountId = AppPreferences.getString("accountId")
        UserSession2.UserAccount.nickName = AppPreferences.getString("nickName")
        UserSession2.UserAccount.headIcon = AppPreferences.getString("headIcon")
        UserSession2.UserAccount.appChannelName = AppPreferences.getString("appChannelName")
        UserSession2.UserAccount.createTime = AppPreferences.getString("createTime")
        if (!TextUtils.isEmpty(token)) {
            UserSession2.UserAccount.isLoggedIn = true
        }
        AppState.UserSession.accountId = AppPreferences.getString("accountId")
        AppState.UserSession.phoneNum = AppPreferences.getString("phoneNumber")
        AppState.UserSession.token = AppPreferences.getString("token")
        AppState.UserSession.avatarUrl = AppPreferences.getString("headIcon")
        AppState.UserSession.nickName = AppPreferences.getString("nickName")
        AppState.UserSession.channelName = AppPreferences.getString("appChannelName")
        AppState.UserSession.createTime = AppPreferences.getString("createTime")
    }

    /**
     * Each constant carries its numeric code in type, for example StyleId.ORANGE.type is 2.
     */
    enum class StyleId(val type: Int) {
        HOME(1), ORANGE(2), MINE(3);
    }

    /**
     * Ordinal never equals type in either enum, for example StyleModule.Blue has ordinal 0 and
     * type 3, so comparisons need type rather than ordinal.
     */
    enum class StyleModule(val type: Int) {
        Blue(3), ORANGE(2), OLD(1);
    }

}
