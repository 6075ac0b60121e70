// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): the images found in a parsed .svga file.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.List;

public class SVGAVideoEntity {
    final List<Bitmap> images;

    SVGAVideoEntity(List<Bitmap> images) {
        this.images = images;
    }
}
