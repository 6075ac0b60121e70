/*
 * Gathers device, build and app facts for the rest of the app, reports two ad actions for one
 * fixed channel, and reads a prefixed key from the clipboard. The object holds no state, so each
 * call asks the system, an SDK or a fixed value afresh, and results can differ between calls.
 * Failures inside the Android ID and installed-app lookups are swallowed, so callers get an empty
 * or partial string rather than an exception. getChannel feeds AnalyticsHelper and UserCache,
 * while the GDT methods take their channel from CommonUtils instead.
 */
package com.garrolia.dkw.chris.helper.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.ClipboardManager
import android.text.TextUtils
import android.text.format.Time
import com.meituan.android.walle.WalleChannelReader
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.DateTimeUtil
import com.qq.gdt.action.GDTAction
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONArray
import org.json.JSONObject

object DeviceHelper {

    /**
     * Returns the Android ID as text, or an empty string if the lookup throws; because the value
     * is built by concatenation, a null from Settings becomes the four-letter text null.
     */
    fun getAndroidId(context: Context): String {
        var id = ""
        try {
            id = "" + Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
        }
        return id
    }

    fun getChannel(context: Context): String {
        var channel: String? = ""
        // Walle reads the channel written into the APK and falls back to the channel Umeng's
        // AnalyticsConfig reports; only if that is also null does the result become appTest.
        channel = WalleChannelReader.getChannel(context, AnalyticsConfig.getChannel(context))
        if (channel == null)
            channel = "appTest"
        return channel
    }

    fun getDeviceId(context: Context): String {
        return DeviceIdHelper.getDeviceId(context)
    }

    val deviceModel: String
        get() = Build.MODEL
    val versionCode: Int
        get() = 62
    val versionName: String
        get() = "3.7.4"

    /**
     * Builds a JSON array string with one object per non-system package, holding appName,
     * appVersion, firstTime and lastTime. The try wraps the whole loop, so an exception on any
     * package stops the scan and returns the entries gathered before it; with no user apps the
     * result is [].
     */
    fun getInstalledAppsJson(packageManager: PackageManager): String {

        val ja = JSONArray()
        try {
            val installList = packageManager.getInstalledPackages(0)
            for (i in installList.indices) {
                val packageInfo = installList[i]
                if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    // 过滤掉系统app
                    continue
                }
                val jb = JSONObject()
                jb.put(
                    "appName",
                    packageInfo.applicationInfo.loadLabel(packageManager).toString()
                )
                jb.put("appVersion", packageInfo.versionName)
                // Install and update times are epoch milliseconds turned into text by
                // DateTimeUtil.formatTimestamp.
                if (!TextUtils.isEmpty("" + packageInfo.firstInstallTime)) {
                    jb.put(
                        "firstTime",
                        DateTimeUtil.formatTimestamp(packageInfo.firstInstallTime)
                    )
                } else {
                    jb.put("firstTime", DateTimeUtil.formatTimestamp(System.currentTimeMillis()))
                }
                if (!TextUtils.isEmpty("" + packageInfo.lastUpdateTime)) {
                    jb.put("lastTime", DateTimeUtil.formatTimestamp(packageInfo.lastUpdateTime))
                } else {
                    jb.put("lastTime", DateTimeUtil.formatTimestamp(System.currentTimeMillis()))
                }
                ja.put(jb)
            }
        } catch (ignored: Exception) {
        }
        return ja.toString()
    }

    val platformId: Int
        get() = 4
    val isLollipopOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    val isBetaServer: Boolean
        get() = "https://".startsWith("https://beta.")
    val isAllowed: Boolean
        get() = true

    /**
     * 上报广点通注册参数
     */
    fun logGdtRegister(ctx: Context) {
        val channel = CommonUtils.getChannel(ctx)
        // Only this one exact channel string sends the GDT register action; for every other
        // channel the call does nothing.
        if ("M18_yingyongbao_guangdiantong01" == channel) {
            GDTAction.logAction("REGISTER")
        }
    }

    /**
     * 上报广点通启动参数
     */
    fun logGdtStartApp(ctx: Context) {
        val channel = CommonUtils.getChannel(ctx)
        if ("M18_yingyongbao_guangdiantong01" == channel) {
            val actionParam = JSONObject()
            try {
                actionParam.put("audience_type", 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The start action carries the single parameter audience_type set to 0.
            GDTAction.logAction("START_APP", actionParam)
        }
    }

    /**
     * 获取手机号码
     *
     * @param ctx 上下文
     * @return 手机号码，取不到时返回空串
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneNumber(ctx: Context): String {
        var phoneNumber: String = ""
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // TextUtils.isEmpty treats both null and empty as missing, so the result is never null.
        phoneNumber = if (TextUtils.isEmpty(tm.line1Number)) "" else tm.line1Number
        return phoneNumber
    }

    /**
     * Compares year, month and day of month of both instants as android.text.format.Time sees them
     * in the default time zone, so 23:59 yesterday and 00:01 today give false although they are
     * two minutes apart.
     */
    fun isSameDay(oldTime: Long): Boolean {
        val time1 = Time()
        time1.set(oldTime)
        val lastYear = time1.year
        val lastMonth = time1.month
        val lastDay = time1.monthDay
        val time2 = Time()
        time2.set(System.currentTimeMillis())
        val currYear = time2.year
        val currMonth = time2.month
        val currDay = time2.monthDay
        return if (currYear == lastYear && currMonth == lastMonth && currDay == lastDay) {
            true
        } else false
    }

    /**
     * 读取剪贴板中以 "dkey=" 开头的内容，返回前缀之后的部分，否则返回空串
     *
     * @param context 上下文
     */
    fun getClipboardDkey(context: Context): String {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val content = cm.text
        if (!TextUtils.isEmpty(content)) {
            // Example: clipboard text dkey=abc123 passes both checks and subSequence(5, length)
            // yields abc123; the bare text dkey= yields an empty string.
            if (content.startsWith("dkey=")) {
                return content.subSequence(
                    5,
                    content.length
                ).toString()
            }
        }
        return ""
    }
}
