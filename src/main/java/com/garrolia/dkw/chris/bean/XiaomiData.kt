/*
 * Immutable holder of five strings: encryption and signing keys, app and customer IDs, and a
 * convert type.
 */
package com.garrolia.dkw.chris.bean

data class XiaomiData(
    val encryptKey: String,
    val signKey: String,
    val appId: String,
    val customerId: String,
    val convertType: String,
)
