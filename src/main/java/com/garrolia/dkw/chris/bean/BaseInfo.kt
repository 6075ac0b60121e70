/*
 * The result type that BaseBean.getDESData fills with decrypted data or, failing that, errorMsg.
 */
package com.garrolia.dkw.chris.bean

data class BaseInfo(
    val returnCode: Int,
    val errorMsg: String,
    val data: String
)
