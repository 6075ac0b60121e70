/*
 * Describes one product with its loan range, time limits, image, link and display order.
 */
package com.garrolia.dkw.chris.bean

/**
 * The loanRange bounds are Doubles, while the timeLimit bounds are Strings.
 */
data class ComerPackage(
    val loanRangeMax: Double,
    val loanRangeMin: Double,
    val productId: String,
    val productImg: String,
    val productName: String,
    val productUrl: String,
    val recommendReason: String,
    val recommendReasonColor: String,
    val sort: Int,
    val state: Int,
    val timeLimitMax: String,
    val timeLimitMint: String,
    val timeLimitType: Int
)
