/*
 * Posts an Int or Boolean on a LiveEventBus channel chosen by key; postDefaultEvent always uses
 * the shared key live_bus_key.
 */
package com.garrolia.dkw.chris.helper.constant

import com.jeremyliao.liveeventbus.LiveEventBus

object EventPoster {
    fun postDefaultEvent(eventId: Int) {
        LiveEventBus.get().with("live_bus_key").post(eventId)
    }

    fun postIntEvent(key: String, eventId: Int) {
        LiveEventBus.get().with(key).post(eventId)
    }

    fun postBooleanEvent(key: String, value: Boolean) {
        LiveEventBus.get().with(key).post(value)
    }
}
