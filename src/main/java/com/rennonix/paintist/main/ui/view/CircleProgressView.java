/*
 * Draws the ring from a few public fields. The setters clamp their values and invalidate, so the
 * next onDraw repaints from the new state. setProgress clamps against the current maxProgress, so
 * set the max first. Colors and stroke width are read again on every draw.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Small progress ring on a mine list cell: a light full circle with the painted share drawn over
 * it as an arc starting at 12 o'clock.
 */
public class CircleProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public int maxProgress = 100;
    public int progress;
    public int backgroundColor = Color.parseColor("#33FFFFFF");
    public int progressColor;
    public float strokeWidth;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // The ring is 3dp thick in pixels; at a density of 2.0 the stroke is 6px.
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // A max of 0 would divide by zero in onDraw.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // With a max of 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the padded bounds instead of clipping it at the view edge.
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // A start of -90 degrees is 12 o'clock, and the sweep is the painted share of a full turn:
        // 25 of 100 gives 90 degrees clockwise. The 360f makes the division floating-point.
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
    }
}
