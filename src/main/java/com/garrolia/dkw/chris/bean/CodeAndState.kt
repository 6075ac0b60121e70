package com.garrolia.dkw.chris.bean

/**
 * 需要显示的验证码和有没有发送过验证码的bean
 */
data class CodeAndState(
        val hasSend: Int,
        val smsType: Int
)
