/*
 * Pairs two read-only String values, how_long and how_much, as a data class.
 */
package com.garrolia.dkw.chris.bean

data class UserRecommendBean(val how_long: String, val how_much: String)
