package com.garrolia.dkw.chris.bean

/**
 * onlyType is a string code: "0", "1" or "2" selects the provider.
 */
data class LoginMsgBean(val onlyType:String,  //一键登录类型,0极光  1 阿里元盾 2 梆梆
                        val type:String
)
