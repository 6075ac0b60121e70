/*
 * Groups one conversion record: ids, client IP, IMEI, conversion type and time.
 */
package com.garrolia.dkw.chris.bean

data class Result(
        val appId: Int,
        val client_ip: String,
        val conv_time: Long,
        val conv_type: String,
        val customer_id: Int,
        val imei: String
)
