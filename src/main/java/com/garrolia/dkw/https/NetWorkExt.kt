/*
 * Works out the device's own IPv4 address and fetches its public address, and escapes the system
 * user agent into printable ASCII. The local lookup picks a method by the type of the active
 * network. The public lookup runs an HTTP GET on the IO dispatcher and parses the JSON reply with
 * the shared, lazily built Gson instance. Callers await the returned Deferred.
 */
package com.garrolia.dkw.https

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garrolia.dkw.entity.IPInfo
import com.garrolia.dkw.util.DebugLog
import java.net.Inet4Address
import java.net.NetworkInterface
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun getLocalIpAddress(context:Context):String{
    val connectivityManager=context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo=connectivityManager.activeNetworkInfo
    if (networkInfo!=null&&networkInfo.isConnected) {
      // On mobile, every interface is walked and the last non-loopback IPv4 address seen is kept,
      // so with several matches the final one wins. An exception leaves whatever was found so far,
      // which may be empty.
      if(networkInfo.type==ConnectivityManager.TYPE_MOBILE){
          var mAddress=""
          try {
              val enNetI = NetworkInterface.getNetworkInterfaces()
              enNetI.toList().forEach {
                  val enumIpAddr = it.inetAddresses.toList()
                  enumIpAddr.forEach {
                      if (!it.isLoopbackAddress) {
                          if (it is Inet4Address) {
                              mAddress = it.hostAddress
                          }
                      }
                  }
              }
          } catch (ex: Throwable) {
          }
          return mAddress
        }else if (networkInfo.type==ConnectivityManager.TYPE_WIFI){
          val wm=context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip=wm.connectionInfo.ipAddress
        return (ip and 0xFF).toString()+"." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +(ip shr 24 and 0xFF)
      }
    }
    // Returned when nothing is connected or the network is neither mobile nor Wi-Fi.
    return ""
}

/**
 * Unicode escaped user agent
 */
fun getEscapedUserAgent():String{
    val userAgent=System.getProperty("http.agent")
    val sb= StringBuffer()
    userAgent.forEach {
        if (it.toInt() > 31 && it.toInt() < 127) {
            sb.append(it)
        } else {
            sb.append(String.format("\\u%04x", it.toInt()))
        }
    }
    return sb.toString()
}

val GSON : Gson by lazy { GsonBuilder().create() }

/**
 * Get user ip.
 */
fun getNetIpAddressAsync() :Deferred<IPInfo> {
        return GlobalScope.async(Dispatchers.IO) {
            try {
                val params= mapOf("ip" to "myip")
                val netIP= HttpHelper.getWithParamsAndAgent(
                    "http://ip.taobao.com/service/getIpInfo2.php",
                    params,
                    "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36"
                )
                DebugLog.error("netIP -> $netIP")
                // Network errors and parse failures both land in the catch, so the Deferred
                // completes with a default IPInfo instead of failing.
                GSON.fromJson(netIP,
                    IPInfo::class.java
                )
            } catch(ex: Throwable) {
                IPInfo()
            }
        }
}
