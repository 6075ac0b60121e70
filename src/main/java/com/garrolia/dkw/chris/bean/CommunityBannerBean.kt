package com.garrolia.dkw.chris.bean

/**
 * A community-tab banner. is_product 1 opens the product, anything else the url; Java reads it as
 * is_product().
 */
data class CommunityBannerBean(
    val title: String,
    val url: String,
    val is_product: Int,
    val productName: String,
    val productId: String,
    val image: String
)
