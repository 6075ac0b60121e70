/*
 * Passes a Throwable's message, prefixed with getLoanData err ==, to Chrisl.log. Any non-Throwable
 * argument makes the cast throw.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object LoanDataErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("getLoanData err == " + throwable.message)
    }
}
