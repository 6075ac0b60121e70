/*
 * Immutable value holder for an amount, a show flag, two counts and two URL strings.
 */
package com.garrolia.dkw.chris.bean

data class SendMoney(val showFlag: Boolean, val amount: Double, val downLoadCount: Int, val jizanCount: Int, val url: String, val txUrl: String) {
}
