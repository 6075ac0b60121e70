/*
 * Wraps a mutable list of products as hot-search data.
 */
package com.garrolia.dkw.chris.bean

data class ProductSearchHotBean(
    val list: MutableList<ProductBean>
)
