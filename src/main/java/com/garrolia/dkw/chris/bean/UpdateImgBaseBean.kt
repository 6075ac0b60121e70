/*
 * Wraps one non-nullable UpdateImgBean alongside an integer returnCode and an errorMsg string.
 */
package com.garrolia.dkw.chris.bean

data class UpdateImgBaseBean(
    val returnCode: Int,
    val errorMsg: String,
    val data: UpdateImgBean
)
