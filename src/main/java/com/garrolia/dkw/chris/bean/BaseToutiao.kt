package com.garrolia.dkw.chris.bean

// 头条返回实体类
data class BaseToutiao(
    val data: ToutiaoData,
    val errorMsg: String,
    val returnCode: String
)
