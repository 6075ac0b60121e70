/*
 * Sends "personalCommunityHome err == " and the Throwable's message to Chrisl.log. A null message
 * appears as null, and a non-Throwable argument fails the cast.
 */
package com.garrolia.dkw.chris.view.mine

import com.example.chrislib.helper.log.Chrisl
import io.reactivex.functions.Consumer

internal object CommunityHomeErrorConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        logError(o as Throwable)
    }

    private fun logError(throwable: Throwable) {
        Chrisl.log("personalCommunityHome err == " + throwable.message)
    }
}
