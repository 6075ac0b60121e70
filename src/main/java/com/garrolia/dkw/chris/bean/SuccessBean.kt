/*
 * Immutable result holder in which success is a String, not a Boolean, paired with resultMsg.
 */
package com.garrolia.dkw.chris.bean

data class SuccessBean(val success: String, val resultMsg: String)
