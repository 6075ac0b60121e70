/*
 * Holds a user's profile summary, with its counts kept as String, not numbers.
 */
package com.garrolia.dkw.chris.bean

data class UserInfoBean(val accountId: String, val attentionNum: String, val enshNum: String, val fsNum: String, val postNum: String,
                        val userAvatar: String, val nickName: String)
