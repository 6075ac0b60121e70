/*
 * Holds request header values in process-wide mutable state and turns them into a header map.
 * setHeaders fills nine of the values at once and setIp sets the address separately; getHeaders
 * reads them on each call, so values set later appear in maps built later.
 */
package com.example.chrislib.helper

object DeviceInfo{

    var deviceId = ""
    private var token = ""
    private var appId = ""
    private var productNum = ""
    private var productName = ""
    private var channelName = ""
    private var appVersion = ""
    private var os = "Android"
    private var deviceIdentifier = ""
    private var installId = ""
    private var ip = ""
    private var reserved = ""

    fun setIp(ip: String) {
        this.ip = ip
    }

    fun setHeaders(dc_token: String, dc_a_id: String, dc_p_num: String, dc_p_name: String,
                   dc_c_name: String, dc_a_v: String, dc_o_s: String, dc_d_i: String, dc_i_i: String) {
        this.token = dc_token
        this.appId = dc_a_id
        this.productNum = dc_p_num
        this.productName = dc_p_name
        this.channelName = dc_c_name
        this.appVersion = dc_a_v
        this.os = dc_o_s
        this.deviceIdentifier = dc_d_i
        this.installId = dc_i_i
    }


    /**
     * Builds a new map on each call with eleven entries; dc-t-stamp is the current time in
     * milliseconds, and os stays Android until setHeaders replaces it.
     */
    fun getHeaders() = mapOf(
        Pair("dc-token", token),
        Pair("dc-a-id", appId),
        Pair("dc-p-num", productNum),
        Pair("dc-p-name", productName),
        Pair("dc-c-name", channelName),
        Pair("dc-a-v", appVersion),
        Pair("dc-o-s", os),
        Pair("dc-d-i", deviceIdentifier),
        Pair("dc-i-i", installId),
        Pair("dc-i-p", ip),
        Pair("dc-t-stamp", System.currentTimeMillis().toString())
    )
}
