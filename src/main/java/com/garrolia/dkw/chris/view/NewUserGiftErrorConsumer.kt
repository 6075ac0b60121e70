/*
 * RxJava error handler that passes the throwable's message to Logger.error; null errors and null
 * messages produce no log entry.
 */
package com.garrolia.dkw.chris.view

import com.example.chrislib.helper.log.Logger
import io.reactivex.functions.Consumer

object NewUserGiftErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        error?.let { logError(it) }
    }

    private fun logError(e: Throwable) {
        e.message?.let { Logger.error("新人礼包点击", it) }
    }
}
