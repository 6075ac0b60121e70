package com.garrolia.dkw.chris.bean

/**
 * isOpen：状态
 * url：链接
 * image：图片
 * aTitle：主标题
 */
data class MineActData(
    val isOpen: Int,
    val title: String,
    val subTitle: String,
    val image: String,
    val url: String,
    val aTitle: String
)
