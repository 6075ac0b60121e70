/*
 * Describes one banner entry with ids, image and its width and height, sort order, state and url.
 * isProduct and state are integers, while most other fields are strings.
 */
package com.garrolia.dkw.chris.bean

data class BannerLoginBean(
        val bannerId: String,
        val bannerType: String,
        val image: String,
        val isProduct: Int,
        val productId: String,
        val productName: String,
        val remark: String,
        val sort: Int,
        val state: Int,
        val title: String,
    val imgWidth: Int,
    val imgHeight: Int,
    val url:String
)
