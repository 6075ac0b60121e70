/*
 * Immutable wrapper that pairs a Result payload with a status code, failure text and success flag.
 */
package com.garrolia.dkw.chris.bean

data class BaseXiaomi(
    val code: Int,
    val failMsg: String,
    val result: Result,
    val success: Boolean
)
