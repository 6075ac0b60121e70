/*
 * Immutable holder of three strings, review, appxz and version, compared by value.
 */
package com.garrolia.dkw.chris.bean

data class StatusBean(val review: String, val appxz: String, val version: String)
