/*
 * Immutable record of a message entry with creator and modifier audit fields; its status, source
 * and type are strings.
 */
package com.garrolia.dkw.chris.bean

data class BlackUserBean(
    val createMan: String,
    val createTime: String,
    val id: String,
    val infoType: String,
    val messageInfo: String,
    val modifyMan: String,
    val modifyTime: String,
    val source: String,
    val status: String,
    val type: String
)
