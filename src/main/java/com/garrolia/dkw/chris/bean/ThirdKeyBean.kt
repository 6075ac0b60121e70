package com.garrolia.dkw.chris.bean

//第三方key配置
data class ThirdKeyBean (
    val appName: String,
    val wxAppId: String,
    val wxAppSecret: String,
    val qqAppId: String,
    val qqAppSecret: String,
    val umAppKeyAndroid: String,
    val umAppKeyIos: String,
    val gtAppId: String,
    val gtAppKey: String,
    val gtAppSecret: String,
    val jgAppKey: String,
    val jgMasterSecret: String)
