// Stand-in for CanEffect (com.canyinghao.caneffect.CanShadowDrawable): a rounded background with a blurred shadow, set on a view through Builder.on(view)...create().
package com.canyinghao.caneffect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CanShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder b;

    private CanShadowDrawable(Builder builder) {
        b = builder;
        paint.setColor(builder.bgColor);
        paint.setShadowLayer(builder.shadowRange, 0, 0, builder.shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds().left + b.offsetLeft, getBounds().top + b.offsetTop,
                getBounds().right - b.offsetRight, getBounds().bottom - b.offsetBottom);
        canvas.drawRoundRect(rect, b.radius, b.radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final View view;
        private float radius;
        private int shadowColor;
        private float shadowRange;
        private float offsetTop;
        private float offsetBottom;
        private float offsetLeft;
        private float offsetRight;
        private int bgColor;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder shadowRange(float shadowRange) {
            this.shadowRange = shadowRange;
            return this;
        }

        public Builder offsetTop(float offsetTop) {
            this.offsetTop = offsetTop;
            return this;
        }

        public Builder offsetBottom(float offsetBottom) {
            this.offsetBottom = offsetBottom;
            return this;
        }

        public Builder offsetLeft(float offsetLeft) {
            this.offsetLeft = offsetLeft;
            return this;
        }

        public Builder offsetRight(float offsetRight) {
            this.offsetRight = offsetRight;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** Sets the drawable as the view's background (software layer, which shadow layers need). */
        public CanShadowDrawable create() {
            CanShadowDrawable drawable = new CanShadowDrawable(this);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(drawable);
            return drawable;
        }
    }
}
