/*
 * Casts to Throwable and gives Chrisl.log the message behind the getToolProducts err == prefix.
 * Non-Throwable input throws ClassCastException.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object ToolProductsErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("getToolProducts err == " + throwable.message)
    }
}
