package com.garrolia.dkw.chris.bean

// 头条事件实体
data class ToutiaoData(
    val eventType: String
)
