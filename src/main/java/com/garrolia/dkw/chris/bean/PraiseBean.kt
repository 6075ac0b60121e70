/*
 * Carries praise data: a count, state, type and packet type, all as strings.
 */
package com.garrolia.dkw.chris.bean

data class PraiseBean(
    val packetType: String,
    val praiseNum: String,
    val state: String,
    val type: String
)
