/*
 * Click listener that opens the feedback web page, using the context of the view it was built
 * with.
 */
package com.garrolia.wallpaper.apps.main

import android.view.View
import com.example.market.red.ActMarketWebWhite

class MineFragmentFeedbackClick(private val anchor: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        ActMarketWebWhite.open(anchor.context, "意见反馈", "http://h5.app.example/html/page/feedback3.html")
    }
}
