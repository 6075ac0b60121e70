/*
 * Read-only message record keeping isRead and type as plain integers.
 */
package com.garrolia.dkw.chris.bean

data class PayMessageChris(
    val billBaseId: String,
    val content: String,
    val createTime: String,
    val isRead: Int,
    val messageId: String,
    val title: String,
    val type: Int,
)
