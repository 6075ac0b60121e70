/*
 * Holds one page of ProductBean items, with both page counters stored as mutable strings.
 */
package com.garrolia.dkw.chris.bean

data class BrowsingHistoryBean(
     var totalPage: String,
     var currentPage: String,
     var list : List<ProductBean>
)
