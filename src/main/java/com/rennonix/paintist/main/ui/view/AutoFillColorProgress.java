/*
 * Draws a circular progress indicator in three layers: an oval gradient bitmap inside the inset
 * area, a ring in roundColor, and a round-capped arc in roundProgressColor. The arc runs clockwise
 * from the top, in proportion to progress/max. The constructor reads sizes, colors and limits from
 * styled attributes and sets up one stroke Paint, which every draw reuses with different colors.
 * setProgress clamps the value and posts a redraw, so it can be called off the UI thread.
 */
package com.rennonix.paintist.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.Logger2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * custom control - progress
 */

public class AutoFillColorProgress extends View {

    private final static Logger2 LOG = Logger2.init(AutoFillColorProgress.class);

    /**
     * This single Paint is shared by the ring and the arc, and onDraw changes its color before
     * each of them.
     */
    public Paint paint;

    public int roundColor;

    public int roundProgressColor;

    public float roundWidth;

    /**
     * gap
     */
    public float roundPadding;

    public int max;

    public int min;

    public int progress;

    public AutoFillColorProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Handler handler = new Handler();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AutoFillColorProgress);

        // Attributes are read by styleable index. The defaults are max 100, min 0, a white ring,
        // blue progress, and 5 px for both width and padding.
        max = mTypedArray.getInteger(5, 100);
        min = mTypedArray.getInteger(6, 0);
        roundColor = mTypedArray.getColor(1, Color.WHITE);
        roundProgressColor = mTypedArray.getColor(2, Color.BLUE);
        roundWidth = mTypedArray.getDimension(4, 5);
        roundPadding = mTypedArray.getDimension(3, 5);
        // The TypedArray is recycled after the last read, so no attribute can be read from it
        // later.
        mTypedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke width is taken from roundWidth only here, and onDraw uses later values of
        // roundWidth only for its positions and radii.
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public int getRoundColor() {
        return roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GradientDrawable gradientDrawable;
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#CC9093FF"), Color.parseColor("#CC3B46DA")});
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(60, 60);

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        // For a view 100 px wide with roundWidth 5 and roundPadding 5, this gives an 80 px square
        // bitmap drawn at (10, 10).
        int desWidth = (int) (viewWidth - roundWidth * 2 - roundPadding * 2);
        // the gradient bitmap is square, sized from the view width
        int desHeight = desWidth;
        // When the inset size is not positive, for example before layout or in a very small view,
        // the bitmap is skipped and a non-fatal exception recording the sizes is sent to
        // Crashlytics. The ring and arc are still drawn.
        if (desWidth > 0 && desHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
            Canvas drawableCanvas = new Canvas(bitmap);
            gradientDrawable.setBounds(0, 0, drawableCanvas.getWidth(), drawableCanvas.getHeight());
            gradientDrawable.draw(drawableCanvas);
            canvas.drawBitmap(bitmap, roundWidth + roundPadding, roundWidth + roundPadding, new Paint());
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("width and height must be > 0: " +
                    "  desWidth " + desWidth +
                    " desHeight: " + desHeight +
                    " viewWidth: " + viewWidth +
                    " viewHeight: " + viewHeight));
        }


        int centre = getWidth() / 2;
        int centreY = getHeight() / 2;
        // For a view 100 px wide this is 50 - 2.5 - 5 = 42.5, which sets the ring's stroke center
        // just inside the padding.
        float radius = centre - roundWidth / 2 - roundPadding;
        paint.setColor(roundColor);

        canvas.drawCircle(centre, centreY, radius, paint);

        // Integer truncation applies here: progress 30 with max 120 gives 25, and so a sweep of 90
        // degrees.
        int percent = (int) (progress / (float) max * 100);
        paint.setColor(roundProgressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        int centre2 = getWidth() / 2;
        int centreY2 = getHeight() / 2;
        // This radius leaves out the padding (47.5 for a view 100 px wide), so the arc lies
        // outside the ring, at the outer edge of the view.
        float radius2 = centre2 - roundWidth / 2;
        RectF oval = new RectF(centre2 - radius2, centreY2 - radius2, centre2
                + radius2, centreY2 + radius2);

        paint.setStyle(Paint.Style.STROKE);
        // A start angle of -90 begins the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, percent * 360f / 100, false, paint);

    }

    /**
     * A negative max throws. The current progress is not re-clamped and no redraw is posted.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max不能小于0");
        }
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * A negative progress throws, and a value above max is stored as max. postInvalidate lets this
     * run from any thread, and synchronized pairs it with getProgress and getMax.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress不能小于0");
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        this.postInvalidate();
    }

    /**
     * This setter and the two below it post no redraw, so new values show on the next draw.
     */
    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
