/*
 * Has the same fields as BlackUserBean, but infoType, source, status and type are integers rather
 * than strings.
 */
package com.garrolia.dkw.chris.bean

data class Blick(
    val createMan: String,
    val createTime: String,
    val id: String,
    val infoType: Int,
    val messageInfo: String,
    val modifyMan: String,
    val modifyTime: String,
    val source: Int,
    val status: Int,
    val type: Int
)
