/*
 * Click listener that opens the FAQ web page, taking its context from the view given at
 * construction.
 */
package com.garrolia.wallpaper.apps.main

import android.view.View
import com.example.market.red.ActMarketWebWhite

class MineFragmentFaqClick(private val anchor: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        ActMarketWebWhite.open(anchor.context, "常见问题", "http://market.app.example/faq/index.html")
    }
}
