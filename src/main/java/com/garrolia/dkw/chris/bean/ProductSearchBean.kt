package com.garrolia.dkw.chris.bean

/**
 * 搜索相关信息
 */
data class ProductSearchBean(
    val totalCount: Int,
    val totalPage: Int,
    val currentPage: Int,
    val list: MutableList<ProductBean>
)
