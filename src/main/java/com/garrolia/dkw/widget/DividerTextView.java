/*
 * Draws the text view as usual, then paints a one-pixel light grey line across its full width at
 * the bottom edge.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView row with a thin divider line along its bottom. */
public class DividerTextView extends AppCompatTextView {
    private final Paint paint = new Paint();

    public DividerTextView(Context context) {
        this(context, null);
    }

    public DividerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the line lies over the background and text; the 1 is a raw
        // pixel, not dp.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
    }
}
