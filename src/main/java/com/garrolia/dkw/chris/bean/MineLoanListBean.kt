/*
 * Pairs one zoneId with a list of MineLoanBean entries, which equals compares element by element.
 */
package com.garrolia.dkw.chris.bean

data class MineLoanListBean (
    val zoneId: String,
    val list: List<MineLoanBean>
)
