/*
 * RxJava error handler passing the throwable's message to Logger.error; nothing is logged when the
 * error or its message is null.
 */
package com.garrolia.dkw.chris.view

import com.example.chrislib.helper.log.Logger
import io.reactivex.functions.Consumer

object GiftPackErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        error?.let { logError(it) }
    }

    private fun logError(e: Throwable) {
        e.message?.let { Logger.error("大礼包", it) }
    }
}
