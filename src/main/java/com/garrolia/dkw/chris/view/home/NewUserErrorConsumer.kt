/*
 * Logs the message of a failed new-user data load; NewUserActivity uses it before closing itself.
 */
package com.garrolia.dkw.chris.view.home

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object NewUserErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    fun logError(throwable: Throwable) {
        Chrisl.log("getNewUser err == ${throwable.message}")
    }
}
