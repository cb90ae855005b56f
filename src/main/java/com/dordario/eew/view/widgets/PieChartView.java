/*
 * Draws a pie from stored values and colors, recomputing every slice on each onDraw; the setters
 * copy or resolve their input and call invalidate, so the next draw picks up the change.
 */
package com.dordario.eew.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Pie chart of a few values, drawn clockwise from the top, each slice in its own color. With a
 * center color set, a disc of that color covers the middle, so the chart shows as a ring (the
 * exercise rows put the percentage text over it).
 */
public final class PieChartView extends View {
    // Radius of the center disc as a share of the chart's radius.
    private static final float CENTER_RATIO = 0.75f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Empty until setDataPoints is called; in that case only the center disc is drawn, if one is
     * set.
     */
    private float[] dataPoints = new float[0];
    private int[] sliceColors = new int[0];
    private boolean hasCenter;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The slices' values, in slice order; each slice's share is its value over their sum.
     */
    public final void setDataPoints(float[] values) {
        // Cloned so that later changes to the caller's array cannot alter the chart without an
        // invalidate; null becomes an empty array.
        dataPoints = values == null ? new float[0] : values.clone();
        invalidate();
    }

    /**
     * colorRes are color resource ids, one a slice in slice order; with fewer colors than
     * slices, the colors repeat.
     */
    public final void setSliceColor(int[] colorRes) {
        // A null array yields no colors, and onDraw then paints every slice gray.
        int[] colors = new int[colorRes == null ? 0 : colorRes.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorRes[i]);
        }
        sliceColors = colors;
        invalidate();
    }

    /**
     * colorRes is a color resource id.
     */
    public final void setCenterColor(int colorRes) {
        centerPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        // Once set, the center disc stays on; nothing in this class turns it off.
        hasCenter = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        // A view with no room inside its padding draws nothing at all, the center disc included.
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Only positive values count, both in the sum and in drawing, so zero or negative entries
        // take no angle: values {1, 3} give sweeps of 90 and 270 degrees.
        float total = 0f;
        for (float value : dataPoints) {
            if (value > 0f) {
                total += value;
            }
        }
        if (total > 0f) {
            // drawArc measures angles clockwise from three o'clock, so -90 starts the first slice
            // at twelve o'clock.
            float start = -90f;
            for (int i = 0; i < dataPoints.length; i++) {
                float value = dataPoints[i];
                if (value <= 0f) {
                    continue;
                }
                float sweep = 360f * value / total;
                // The color index is the value's position with skipped entries counted: colors {A,
                // B} with values {1, 0, 1} paint both drawn slices A.
                slicePaint.setColor(sliceColors.length == 0 ? Color.GRAY : sliceColors[i % sliceColors.length]);
                canvas.drawArc(bounds, start, sweep, true, slicePaint);
                start += sweep;
            }
        }
        if (hasCenter) {
            // The disc is drawn last, over the slices: a 100px radius leaves a ring 25px wide.
            canvas.drawCircle(cx, cy, radius * CENTER_RATIO, centerPaint);
        }
    }
}
