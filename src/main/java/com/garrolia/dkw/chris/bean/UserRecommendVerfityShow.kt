/*
 * Wraps one read-only Int, verfityShow, with the same name and type as in UserBean.
 */
package com.garrolia.dkw.chris.bean

data class UserRecommendVerfityShow(val verfityShow: Int)
