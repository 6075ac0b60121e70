/*
 * Keeps a snapshot of user and device values for requests, filled only by refresh, so every field
 * holds its initial value until refresh runs. Token, account id and phone are DES-encrypted copies
 * of what UserConst reads from preferences, and each stays empty when its source is empty. ip is
 * publicly writable, and refresh never touches it or extraInfo.
 */
package com.garrolia.dkw.chris.helper.constant

import android.content.Context
import android.text.TextUtils
import com.app.commonlibrary.util.DesEncryptUtil
import com.blankj.utilcode.util.AppUtils
import com.example.chrislib.helper.AppPreferences
import com.garrolia.dkw.chris.helper.common.DeviceHelper

object UserCache {
    var encryptedToken = ""
        private set
    var encryptedAccountId = ""
        private set
    var encryptedPhone = ""
        private set
    var ip = ""
    var packageName = ""
        private set
    var channel = ""
        private set
    var versionName = ""
        private set
    var osName = "Android"
        private set
    var androidId = ""
        private set
    var imei = ""
        private set
    private var extraInfo = ""
    fun refresh(context: Context) {
        encryptedToken = if (!TextUtils.isEmpty(UserConst.token)) {
            DesEncryptUtil.encryptMode(UserConst.token)
        } else ""
        encryptedAccountId = if (!TextUtils.isEmpty(UserConst.accountId)) {
            DesEncryptUtil.encryptMode(UserConst.accountId)
        } else {
            ""
        }
        encryptedPhone = if (!TextUtils.isEmpty(UserConst.phoneNumber)) {
            DesEncryptUtil.encryptMode(UserConst.phoneNumber)
        } else {
            ""
        }

        packageName = AppUtils.getAppPackageName()
        channel = DeviceHelper.getChannel(context)
        versionName = DeviceHelper.versionName
        osName = "Android"
        androidId = DeviceHelper.getAndroidId(context)
        // The IMEI comes from the device_imei preference, not from the telephony service; a
        // missing or null value becomes an empty string.
        imei =
            AppPreferences.getString("device_imei", "") ?: ""
    }
}
