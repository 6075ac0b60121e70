/*
 * Immutable value object pairing two strings, advertKey and eventType, compared by value.
 */
package com.garrolia.dkw.chris.bean

data class TuiaData(
    val advertKey: String,
    val eventType: String
)
