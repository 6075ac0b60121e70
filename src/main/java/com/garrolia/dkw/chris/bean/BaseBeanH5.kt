/*
 * Generic response wrapper whose data field keeps whatever type T the caller chooses.
 */
package com.garrolia.dkw.chris.bean

data class BaseBeanH5<T>(
    val returnCode: Int ,
    val errorMsg: String,
    val data: T
)
