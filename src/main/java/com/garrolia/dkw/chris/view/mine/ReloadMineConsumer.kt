/*
 * Consumer that ignores its argument, calls SensorsTracker.trackToolRecommendMoreClick, and then
 * posts default event 18 through EventPoster, in that order.
 */
package com.garrolia.dkw.chris.view.mine

import com.garrolia.dkw.chris.helper.constant.EventPoster
import com.garrolia.dkw.util.SensorsTracker
import io.reactivex.functions.Consumer

internal object ReloadMineConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        SensorsTracker.trackToolRecommendMoreClick()

        EventPoster.postDefaultEvent(18)
    }
}
