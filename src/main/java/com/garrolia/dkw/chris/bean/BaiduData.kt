/*
 * Holds two string fields, convertType and token, as one immutable value.
 */
package com.garrolia.dkw.chris.bean

data class BaiduData(
    val convertType: String,
    val token: String
)
