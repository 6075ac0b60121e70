package com.garrolia.dkw.chris.bean

/**
 * layUrl : 链接地址
 * layTopic : 标题
 * productName : 组件名称
 */

data class MainDialogLinkBean(
    var layImg: String,
    var layLevelId: String,
    var layUrl: String,
    var layTopic: String,
    var productName: String,
    var isProduct: Int = 0,
    var productId: String,//组件id
    var cooperationType: Int,
    var isDetail: Int,
    var productImg: String,
    var sort: String
)
