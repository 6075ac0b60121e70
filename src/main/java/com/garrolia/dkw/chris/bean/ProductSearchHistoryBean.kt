/*
 * Wraps a mutable list of products as search-history data.
 */
package com.garrolia.dkw.chris.bean

data class ProductSearchHistoryBean(
    val list: MutableList<ProductBean>
)
