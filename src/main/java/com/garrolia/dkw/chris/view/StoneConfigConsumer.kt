/*
 * RxJava success handler for BaseBeanH5<H5StoreActivityBean> responses; a null response leaves
 * AnalyticsHelper untouched.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.chris.bean.BaseBeanH5
import com.garrolia.dkw.chris.bean.H5StoreActivityBean
import com.garrolia.dkw.chris.helper.constant.AnalyticsHelper
import io.reactivex.functions.Consumer

/**
 * Success handler that stores stoneConfigId from the response through
 * AnalyticsHelper.stoneConfigId.
 */
object StoneConfigConsumer : Consumer<BaseBeanH5<H5StoreActivityBean>> {
    override fun accept(bean: BaseBeanH5<H5StoreActivityBean>?) {
        bean?.let { saveStoneConfig(it) }
    }

    private fun saveStoneConfig(bean: BaseBeanH5<H5StoreActivityBean>) {
        // Each non-null response overwrites the previous stoneConfigId, so the most recently
        // received response wins.
        AnalyticsHelper.stoneConfigId = bean.data.stoneConfigId
    }
}
