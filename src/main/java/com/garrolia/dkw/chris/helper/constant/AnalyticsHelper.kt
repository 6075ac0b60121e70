/*
 * Sends the Sensors Data AppInstall event split by channel, holds a mutable config id, and hashes
 * strings to MD5 hex. trackInstall and trackAdInstall test the same three channel substrings with
 * opposite outcomes, so for any given channel at most one of them records the event.
 */
package com.garrolia.dkw.chris.helper.constant

import android.content.Context
import com.garrolia.dkw.chris.helper.common.DeviceHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.security.MessageDigest
import org.json.JSONObject

object AnalyticsHelper {
    val privacyUrl = "https://market.sample-app.example/privacyProtocol/index.html"
    /**
     * Plain holder with default 0; the custom accessors only read and write the backing field.
     */
    var stoneConfigId: Int = 0
      get() {
          return field
      }
      set(value) {
          field = value
      }
    /**
     * 触发安装事件（头条、快手渠道除外）
     */
    fun trackInstall(ctx: Context) {
        val channelName = DeviceHelper.getChannel(ctx)
        // Channels containing _toutiao, _kuaishou or -kuaishou, such as M1_toutiao, do nothing
        // here; every other channel records AppInstall with the channel as DownloadChannel.
        if (channelName.contains("_toutiao") || channelName.contains("_kuaishou") || channelName.contains(
                "-kuaishou"
            )
        ) {

        } else {
            val properties = JSONObject()
            try {
                properties.put("DownloadChannel", channelName)
                SensorsDataAPI.sharedInstance(ctx)
                    .trackInstallation("AppInstall", properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * 触发快手或头条的安装事件
     */
    fun trackAdInstall(ctx: Context) {
        val channelName = DeviceHelper.getChannel(ctx)
        if (channelName.contains("_toutiao") || channelName.contains("_kuaishou") || channelName.contains(
                "-kuaishou"
            )
        ) {
            val properties = JSONObject()
            try {
                properties.put("DownloadChannel", channelName)
                SensorsDataAPI.sharedInstance(ctx)
                    .trackInstallation("AppInstall", properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

        }
    }

    /**
     * 获取md5加密字符串
     */
    fun md5(input: String): String {
        val hash =
            MessageDigest.getInstance("MD5").digest(input.toByteArray())
        // Example: a byte of -1 becomes 255 and is written ff, a byte of 10 becomes a and is
        // padded to 0a, so the result is always 32 lowercase hex characters.
        val hex = java.lang.StringBuilder(hash.size * 2)
        for (b in hash) {
            var i = b.toInt()
            if (i < 0) i += 256
            if (i < 16) hex.append("0")
            hex.append(Integer.toHexString(i))
        }
        return hex.toString()
    }
}
