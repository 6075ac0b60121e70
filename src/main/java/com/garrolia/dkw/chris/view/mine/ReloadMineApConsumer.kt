/*
 * For any argument, first calls SensorsTracker.trackToolRecommendMoreClick, then posts default
 * event 18 through EventPoster; the argument is never read.
 */
package com.garrolia.dkw.chris.view.mine

import com.garrolia.dkw.chris.helper.constant.EventPoster
import com.garrolia.dkw.util.SensorsTracker
import io.reactivex.functions.Consumer

internal object ReloadMineApConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        SensorsTracker.trackToolRecommendMoreClick()

        EventPoster.postDefaultEvent(18)
    }
}
