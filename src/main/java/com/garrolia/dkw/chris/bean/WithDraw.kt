/*
 * Immutable value pairing a URL and a CardTicketLog with a needShow flag; equality and copy come
 * from the data class.
 */
package com.garrolia.dkw.chris.bean

data class WithDraw(
    val url: String,
    val cardTicketLog: CardTicketLog,
    val needShow: Boolean,
)
