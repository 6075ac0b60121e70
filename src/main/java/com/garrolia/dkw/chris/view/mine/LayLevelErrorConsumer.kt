/*
 * Prefixes the Throwable's message with queryLayLevel err == for Chrisl.log. A null message appears
 * as null in that text.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object LayLevelErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("queryLayLevel err == " + throwable.message)
    }
}
