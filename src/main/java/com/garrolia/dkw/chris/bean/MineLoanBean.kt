/*
 * Holds one loan entry; as a data class, its equality, hashing and copy use all fifteen
 * properties.
 */
package com.garrolia.dkw.chris.bean

/**
 * isUpNumber and thumbUpNumber are var, so editing either one in place changes hashCode and
 * equals.
 */
data class MineLoanBean(
    val articleImgHeight: String,
    val articleImgWidth: String,
    val articlePostContent: String,
    val articlePostId: String,
    val accountId: String,
    val articlePostImg: String,
    val articlePostTitle: String,
    val createTime: String,
    val isTopFlag: Int,
    var isUpNumber: String,
    val numberComment: String,
    val packetType: Int,
    val readNum: String,
    var thumbUpNumber: String,
    val type: String
)
