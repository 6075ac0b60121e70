/*
 * Holds one tool entry's sixteen read-only values, mostly strings, with labelFontSize, isProduct,
 * isDetail and cooperationType as Int.
 */
package com.garrolia.dkw.chris.bean

/**
 * No property is nullable or has a default, so every value must be passed to the constructor.
 */
data class MineToolBean(
    val labelBackgroundImg: String,
    val labelFontSize: Int,
    val labelLcolor: String,
    val linkUrlH: String,
    val zoneName: String,
    val zoneId: String,
    val extendOne: String,
    val remark: String,
    val iconLabel: String,
    val isProduct: Int,
    val productName: String,
    val productId: String,
    val productImg: String,
    val isNew: String,
    val isDetail: Int,
    val cooperationType: Int
)
