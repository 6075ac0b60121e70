/*
 * Parse callback tied to one SVGAImageView. On completion it wraps the parsed entity in an
 * SVGADrawable, sets it on the view and calls startAnimation(). On error it only passes a fixed message to
 * Chrisl.log.
 */
package com.garrolia.dkw.chris.view.mine

import android.graphics.drawable.Drawable
import com.example.chrislib.helper.log.Chrisl
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val drawable: Drawable = SVGADrawable(videoItem)
        view.setImageDrawable(drawable)
        view.startAnimation()
    }

    override fun onError() {
        Chrisl.log("setSvgaImgData err")
    }

}
