/*
 * Keeps the IP address held in UserCache and DeviceInfo in step with connectivity. A disconnect
 * clears both at once, and a connect with a real network type fetches the public address in a
 * coroutine on the IO dispatcher and stores it in both.
 */
package com.garrolia.dkw.chris.view

import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.example.chrislib.helper.DeviceInfo
import com.example.chrislib.helper.log.Chrisl
import com.garrolia.dkw.chris.helper.constant.UserCache
import com.garrolia.dkw.https.getNetIpAddressAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class NetworkChangeListener : NetworkUtils.OnNetworkStatusChangedListener {
    override fun onDisconnected() {
        UserCache.ip = ""
        DeviceInfo.setIp("")
    }


    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        when (networkType) {
            // NETWORK_NO leaves the stored address unchanged.
            NetworkUtils.NetworkType.NETWORK_NO -> {}
            else -> {
                GlobalScope.async(Dispatchers.IO) {
                    // An exception, null data or null ip all become an empty string, so a failed
                    // lookup clears both stores instead of keeping an old address.
                    val netIP = try { (getNetIpAddressAsync().await().data?.ip) ?: "" } catch (e: Exception) { "" }
                    if (!TextUtils.isEmpty(netIP)) {
                        UserCache.ip = netIP
                        DeviceInfo.setIp(netIP)
                        Chrisl.log("netIP change == $netIP")
                    } else {
                        UserCache.ip = ""
                        DeviceInfo.setIp("")
                    }
                }
            }
        }
    }
}
