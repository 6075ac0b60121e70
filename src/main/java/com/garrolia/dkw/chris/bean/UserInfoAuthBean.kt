/*
 * Carries a real-name check: an Int isAuth with name and ID card strings.
 */
package com.garrolia.dkw.chris.bean

data class UserInfoAuthBean(val isAuth: Int, val realName: String, val idCard: String)
