/*
 * Hands "newProduct err == " and the Throwable's message to Chrisl.log. The argument must be a
 * Throwable, or the cast fails.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object NewProductErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("newProduct err == " + throwable.message)
    }
}
