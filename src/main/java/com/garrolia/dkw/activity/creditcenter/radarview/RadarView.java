/*
 * startAnimation stores the data and, for BG_ZOOM, runs a 0 to 1 animator whose updates set zoom
 * and redraw. onDraw scales the whole chart by zoom. It draws in this order: rings and axes,
 * labels, the centre icon, then the value polygon with a point or icon per axis. point places
 * every vertex and polygon joins them. The setters for texts, icons and level each call
 * invalidate.
 */
package com.garrolia.dkw.activity.creditcenter.radarview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.activity.creditcenter.radarview.util.AnimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart of the credit report: one axis per vertex text, values 0 to 10 drawn as a polygon
 * over five rings. The level (1 good, 2 fair, 3 poor) picks the centre smile and the vertex icon
 * from the six icons given (three smiles, then three vertex icons).
 */
public class RadarView extends View {
    /**
     * Values are divided by this, so 10 reaches the outer ring and 5 the middle.
     */
    private static final float MAX_VALUE = 10f;
    private static final int RINGS = 5;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexes 0 to 2 hold the smiles for levels 1 to 3, and indexes 3 to 5 hold the vertex icons
     * for the same levels.
     */
    private List<Integer> vertexIconResid = new ArrayList<>();
    private List<String> vertexText = new ArrayList<>();
    private RadarData mRadarData;
    private int level = 1;
    /** Share of the full size drawn, grown by the BG_ZOOM animation. */
    private float zoom = 1f;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(0x66ffffff);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setVertexIconResid(List<Integer> vertexIconResid) {
        this.vertexIconResid = vertexIconResid;
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        this.vertexText = vertexText;
        invalidate();
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    public int getLevel() {
        return level;
    }

    public RadarData getRadarData() {
        return mRadarData;
    }

    /** Shows the data, coming in as the type says after the delay, over the duration (ms). */
    public void startAnimation(AnimeUtil.AnimeType type, int delay, int duration, RadarData data) {
        mRadarData = data;
        if (type == AnimeUtil.AnimeType.BG_ZOOM) {
            ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
            grow.setStartDelay(delay);
            grow.setDuration(duration);
            grow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    zoom = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // Starting from 0 keeps the chart collapsed during the start delay instead of showing
            // it full size and then jumping.
            zoom = 0f;
            grow.start();
        }
        // For any other type the data shows at once at the current zoom.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = vertexText.size();
        // Fewer than three axes cannot form a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 0.7 leaves room for labels outside. In a 400 × 300 view, cx is 200, cy is 150 and
        // the full radius is 105.
        float radius = Math.min(cx, cy) * 0.7f * zoom;
        for (int ring = 1; ring <= RINGS; ring++) {
            // Rings sit at 1/5 up to 5/5 of the radius: 21, 42, 63, 84 and 105 in that example.
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, null), webPaint);
        }
        for (int i = 0; i < count; i++) {
            float[] p = point(cx, cy, radius, i, count);
            canvas.drawLine(cx, cy, p[0], p[1], webPaint);
            // Labels go 1.5 text sizes past the outer ring so they clear it.
            float[] label = point(cx, cy, radius + textPaint.getTextSize() * 1.5f, i, count);
            canvas.drawText(vertexText.get(i), label[0], label[1], textPaint);
        }
        // level - 1 picks the smile. An index off the icon list just draws no icon.
        drawIcon(canvas, level - 1, cx, cy);
        // Values must pair one to one with the axes. Otherwise only the web, labels and smile are
        // drawn.
        if (mRadarData == null || mRadarData.getValues() == null || mRadarData.getValues().size() != count) {
            return;
        }
        valuePaint.setColor(mRadarData.getLineColor());
        valuePaint.setStrokeWidth(mRadarData.getStrokeWidth());
        Path shape = polygon(cx, cy, radius, mRadarData.getValues());
        if (mRadarData.isFilled()) {
            valuePaint.setStyle(Paint.Style.FILL);
            // The fill is drawn at alpha 0x55, then the paint goes back to opaque for the outline
            // and points. setAlpha follows setColor because setColor replaces the alpha too.
            valuePaint.setAlpha(0x55);
            canvas.drawPath(shape, valuePaint);
            valuePaint.setAlpha(0xff);
        }
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(shape, valuePaint);
        for (int i = 0; i < count; i++) {
            float[] p = point(cx, cy, radius * mRadarData.getValues().get(i) / MAX_VALUE, i, count);
            // 2 + level gives vertex icon index 3 to 5. When that icon is missing, a dot of half
            // the data radius is drawn instead.
            if (!drawIcon(canvas, 2 + level, p[0], p[1])) {
                valuePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(p[0], p[1], mRadarData.getRadius() / 2, valuePaint);
            }
        }
    }

    /** The closed polygon through every axis at the radius, scaled by the values when given. */
    private Path polygon(float cx, float cy, float radius, List<Float> values) {
        Path path = new Path();
        int count = vertexText.size();
        for (int i = 0; i < count; i++) {
            // Without values this is a regular ring. With them, each vertex is scaled: a value of
            // 7 at radius 105 gives 73.5.
            float r = values == null ? radius : radius * values.get(i) / MAX_VALUE;
            float[] p = point(cx, cy, r, i, count);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        path.close();
        return path;
    }

    /** Axis i of count (the first pointing up, then clockwise) at the distance from the centre. */
    private static float[] point(float cx, float cy, float distance, int i, int count) {
        // Screen y grows downward, so -π/2 points up. With five axes, axis 1 lies 72° clockwise
        // from it.
        double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
        return new float[]{(float) (cx + distance * Math.cos(angle)), (float) (cy + distance * Math.sin(angle))};
    }

    /** Draws the icon at that index of the icon list centred on the point; false when there is none. */
    private boolean drawIcon(Canvas canvas, int index, float x, float y) {
        if (index < 0 || index >= vertexIconResid.size()) {
            return false;
        }
        Drawable icon = ContextCompat.getDrawable(getContext(), vertexIconResid.get(index));
        if (icon == null) {
            return false;
        }
        // The icon's half-width is the data radius, or 10 dp when there is no data or the radius
        // is not positive. Icons are therefore four times the fallback dot's radius.
        int half = (int) (mRadarData != null && mRadarData.getRadius() > 0 ? mRadarData.getRadius() : 10 * getResources().getDisplayMetrics().density);
        icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        icon.draw(canvas);
        return true;
    }
}
