/*
 * Holds one user account record as a data class, so equals, hashCode, toString and copy are
 * generated from all twenty-one constructor fields.
 */
package com.garrolia.dkw.chris.bean

/**
 * Only token is a var, so it can be reassigned in place, which also changes equals and hashCode;
 * times and counts stay String, while type, hasLabel, newUser, isVerfity and verfityShow are Int.
 */
data class UserBean(val accountId: String,
                    val  appChannelName: String,
                    val  createTime: String,
                    val  hhhBeRejected: String,
                    val  jumpLink: String,
                    val  lastLoginTime: String,
                    val  loginCounts: String,
                    val  loginState: String,
                    val  loginToken: String,
                    val  nickName: String,
                    val  phoneNum: String,
                    val  state: String,
                    var  token: String,
                    val  userAvatar: String,
                    val  viewCode: String,
                    val  type: Int,
                    val  hasLabel: Int, // 是否显示标签
                    val  recommendUrl: String,
                    val  newUser: Int,
                    val  isVerfity: Int,// 是否通过实名认证
                    val  verfityShow: Int
                    )
