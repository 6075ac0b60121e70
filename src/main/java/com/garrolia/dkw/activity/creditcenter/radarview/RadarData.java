package com.garrolia.dkw.activity.creditcenter.radarview;

import java.util.List;

/**
 * The values a RadarView draws (one per vertex, 0 to 10) and how: filled or not, the line colour,
 * the radius of the value points and the line width in pixels.
 */
public class RadarData {
    private List<Float> values;
    private boolean filled;
    private int lineColor;
    private float radius;
    private float strokeWidth;

    public RadarData(List<Float> values) {
        this.values = values;
    }

    public List<Float> getValues() {
        return values;
    }

    public void setValues(List<Float> values) {
        this.values = values;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
