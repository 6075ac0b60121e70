package com.garrolia.dkw.chris.bean

/**
 * 极光返回的登录Token
 */
data class JiguangData(val authorization: String, val eventType: String)
