// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): an ImageView that shows a parsed SVGA entity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Shows the current SVGA drawable; the stand-in draws the still image. */
    public void startAnimation() {
        setVisibility(VISIBLE);
        invalidate();
    }
}
