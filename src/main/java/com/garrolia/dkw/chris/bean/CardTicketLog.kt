/*
 * Holds one immutable card ticket record with account, device, counts and times.
 */
package com.garrolia.dkw.chris.bean

/**
 * createTime is a Long, while the other times are Strings.
 */
data class CardTicketLog(
    val accountId: String,
    val cardTicketId: String,
    val createTime: Long,
    val deviceNo: String,
    val fanbeiCount: Int,
    val firstFinishTime: String,
    val id: String,
    val jizanCount: Int,
    val joinTime: String,
    val phone: String,
    val showFlag: Int,
    val state: Int,
    val takeTime: String,
    val totalAmount: Int
)
