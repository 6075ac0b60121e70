/*
 * RxJava error handler that logs a non-null throwable's message through Chrisl; a null message is
 * printed as the text null.
 */
package com.garrolia.dkw.chris.view

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

object HomePageErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        error?.let { logError(it) }
    }

    private fun logError(e: Throwable) {
        Chrisl.log("stonehomePage err == ${e.message}")
    }
}
