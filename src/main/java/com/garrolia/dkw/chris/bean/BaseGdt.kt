/*
 * Holds a numeric code and a message as one immutable value.
 */
package com.garrolia.dkw.chris.bean

data class BaseGdt(
    val code: Int,
    val message: String
)
