/*
 * setProgress stores the value and invalidates the view. Each onDraw then draws a full gray ring,
 * a white arc over it and the percent text. The stroke and text sizes scale with screen density.
 */
package com.app.commonlibrary.views.taskcompletedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a ring filled clockwise from the top to progress percent, with the percent
 * written in the middle.
 */
public class TasksCompletedView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * This is a percent: the arc sweeps 3.6 degrees per unit.
     */
    private int progress;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // An angle of -90 is the top, and a positive sweep runs clockwise. For example, a progress
        // of 25 sweeps 90 degrees and ends at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Ascent is negative, so subtracting half of descent + ascent puts the text's vertical
        // centre on the view's centre.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
