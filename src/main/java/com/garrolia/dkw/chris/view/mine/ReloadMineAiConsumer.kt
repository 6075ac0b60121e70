/*
 * Ignores its argument, then calls SensorsTracker.trackToolRecommendMoreClick, and afterwards
 * posts default event 18 through EventPoster.
 */
package com.garrolia.dkw.chris.view.mine

import com.garrolia.dkw.chris.helper.constant.EventPoster
import com.garrolia.dkw.util.SensorsTracker
import io.reactivex.functions.Consumer

internal object ReloadMineAiConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        SensorsTracker.trackToolRecommendMoreClick()

        EventPoster.postDefaultEvent(18)
    }
}
