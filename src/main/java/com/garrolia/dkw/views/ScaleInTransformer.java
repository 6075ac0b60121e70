/*
 * Page transformer that scales each page down with its distance from the current position, to
 * minScale at one page away or more.
 */
package com.garrolia.dkw.views;

import android.view.View;

/** Shrinks the pages beside the current one, so the current page stands out. */
public class ScaleInTransformer extends BasePageTransformer {
    private final float minScale;

    public ScaleInTransformer() {
        this(0.85f);
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    protected void applyTransformation(View view, float position) {
        view.setPivotY(view.getHeight() / 2f);
        // The pivot is on the edge nearer the centre page: the right edge for pages to the left
        // and the left edge for pages to the right.
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        float offset = Math.min(1f, Math.abs(position));
        // With minScale 0.85 and position -0.5: offset 0.5 and scale 1 - 0.15 × 0.5 = 0.925.
        float scale = 1f - (1f - minScale) * offset;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Pages a full page or more away scale about their centre instead.
        if (offset >= 1f) {
            view.setPivotX(view.getWidth() / 2f);
        }
    }
}
