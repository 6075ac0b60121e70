/*
 * Custom view that draws a grey circle, a red arc over it for progress out of 100, and the
 * percentage text in the centre. setProgress clamps the value and triggers a redraw; all drawing
 * uses one reused Paint.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise to progress out of 100, with the percentage in its centre. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 120 shows as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ring = getResources().getDisplayMetrics().density * 4;
        // The radius is inset by the 4 dp stroke width, so the ring stays inside the view's
        // smaller side.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#FF5A5A"));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at 12 o'clock (-90°) and sweeps clockwise; progress 25 gives 360 × 25 / 100 =
        // 90°.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text keeps the red colour set for the arc. The baseline is shifted by half of
        // -(ascent + descent) so the text is centred vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
