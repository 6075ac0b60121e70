/*
 * Holds one product's listing data as read-only values; data-class equality compares all twelve
 * fields, so two entries differing only in resultIndex are unequal.
 */
package com.garrolia.dkw.chris.bean

data class ProductNewBean(
    val isNew: Int,//用来标记是否是新的产品
    val loanRangeMax: String,//额度范围
    val productId: String,//用来标记产品id
    val productImg: String,//图标路径url
    val productName: String,//产品名
    val productUrl: String,//申请URL
    val recommendReason: String,
    val recommendReasonColor: String,
    val onlineTime: String,//产品上线时间
    val resultIndex: Int,//显示第几位

    val isDetail: Int,
    val cooperationType: Int
)
