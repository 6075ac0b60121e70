/*
 * Sends the Throwable's message after the getMineActData err == prefix to Chrisl.log. A null message
 * shows as null.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object MineActErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("getMineActData err == " + throwable.message)
    }
}
