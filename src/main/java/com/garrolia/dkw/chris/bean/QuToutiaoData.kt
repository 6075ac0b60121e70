package com.garrolia.dkw.chris.bean

/**
 * Holds a single non-null string, op2, which carries the request type as text.
 */
data class QuToutiaoData(
        val op2: String //请求类型: 注册 , 申请  , 注册提交
)
