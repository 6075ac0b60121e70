/*
 * Carries one Int, isPass, as an immutable value object.
 */
package com.garrolia.dkw.chris.bean

data class UserAuthBean(
    val isPass: Int
)
