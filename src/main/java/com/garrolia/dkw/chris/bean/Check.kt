/*
 * Groups five non-null String settings in one immutable value.
 */
package com.garrolia.dkw.chris.bean

data class Check(
    val appxz: String,
    val color: String,
    val linkPage: String,
    val review: String,
    val version: String
)
