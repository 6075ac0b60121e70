/*
 * Pairs one question and its code with a mutable answer list.
 */
package com.garrolia.dkw.chris.bean

data class RecommendBean(
    val answer: MutableList<String>,//答案
    val code: String,
    val question: String//问题
)
