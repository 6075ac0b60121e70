/*
 * Holds a single non-nullable url string as an immutable value object.
 */
package com.garrolia.dkw.chris.bean

data class UpdateImgBean(
    val url: String
)
