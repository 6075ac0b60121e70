package com.garrolia.dkw.chris.bean

/**
 * 是否有产品匹配返回参数
 */
data class RecommendIsMatchBean(
    val isMatch: Boolean
)
