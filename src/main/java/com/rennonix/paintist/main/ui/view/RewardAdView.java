/*
 * Draws a circular progress indicator: a two-color vertical gradient disc inside a full ring, with
 * an arc over the ring whose sweep follows progress/max. Sizes come from the view's width only;
 * the height is used just for the vertical centre. Attributes set max, min, the two ring colors,
 * the ring width and padding. setProgress clamps and posts a redraw, while the other setters only
 * store values used on the next draw.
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

import app.common.ErrorHandler;

/**
 * 自定义圆形进度条
 */

public class RewardAdView extends View {

    public int roundColor;//外圆环的颜色

    public int roundProgressColor;//外圆环进度的颜色

    public float roundWidth;//圆环的宽度

    public int max;//进度的最大值

    public int progress;

    public Paint paint;

    public int min;

    public float padding;

    public Handler handler = new Handler();


    public RewardAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Defaults are max 100, min 50, ring red, progress gray, ring width 10 px and padding 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.styleable.RewardAdView);

        max = typedArray.getInteger(5, 100);
        min = typedArray.getInteger(6, 50);
        roundColor = typedArray.getColor(1, Color.RED);
        roundProgressColor = typedArray.getColor(2, Color.GRAY);
        roundWidth = typedArray.getDimension(4, 10);
        padding = typedArray.getDimension(3, 0);

        typedArray.recycle();

        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke width is taken from roundWidth only here, so a later setRoundWidth changes
        // the geometry in onDraw but not the stroke thickness.
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /**
     * 设置进度的最大值，不能小于0，否则抛出异常
     */
    public synchronized void setMax(int max) {
        // Only max itself is checked; the stored progress is not re-clamped to the new value.
        if (max < 0) {
            throw new IllegalArgumentException("max不能小于0");
        }
        this.max = max;
    }
    public void setMin(int min) {
        this.min = min;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress不能小于0");
        }
        // Values above max are clamped rather than rejected; for example, with max 100,
        // setProgress(150) stores 100.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    public int getRoundColor() {
        return roundColor;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor("#FFAD88F4"), Color.parseColor("#FF7550E6")});
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(60, 60);
        int defaultWidth = getWidth();
        int defaultHeight = getHeight();
        // The gradient disc fills the space inside the ring and padding: with width 100,
        // roundWidth 10 and padding 5 it is a 70 px square bitmap drawn at (15, 15).
        int desWidth = (int) (defaultWidth - roundWidth * 2 - padding * 2);
        int desHeight = desWidth;
        if (desWidth > 0 && desHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bitmap);
            gradientDrawable.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
            gradientDrawable.draw(canvas1);
            canvas.drawBitmap(bitmap, roundWidth + padding, roundWidth + padding, new Paint());
        } else {
            // A non-positive size only reports an error; drawing continues with the ring and arc.
            ErrorHandler.getInstance().report(new IllegalStateException(
                    "width and height must be > 0:   desWidth " + desWidth + " desHeight: " + desHeight
                    + " viewWidth: " + defaultWidth + " viewHeight: " + defaultHeight));
        }

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        int centreY = getHeight() / 2; //获取圆心的y坐标
        // With the same numbers, the ring's centre line sits at radius 50 - 5 - 5 = 40.
        float radius = centre - roundWidth / 2 - padding; //圆环的半径
        paint.setColor(roundColor); //设置圆环的颜色
        canvas.drawCircle(centre, centreY, radius, paint); //画出圆环

        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setColor(roundProgressColor); //设置进度的颜色
        paint.setStrokeCap(Paint.Cap.ROUND);  //圆弧两端变成圆角

        // Percent is truncated to an integer, so the sweep moves in 3.6 degree steps; progress 30
        // of max 120 gives 25, a 90 degree arc.
        int percent = (int) ((((float) progress / (float) max) * 100));  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        //根据进度画圆弧
        int centre2 = getWidth() / 2; //获取圆心的x坐标
        int centreY2 = getHeight() / 2; //获取圆心的y坐标
        // This radius subtracts half the stroke but not padding, so with width 100 and roundWidth
        // 10 it is 45.
        float radius2 = centre2 - roundWidth / 2; //圆环的半径
        RectF oval2 = new RectF(centre2 - radius2, centreY2 - radius2, centre2 + radius2, centreY2 + radius2);  //用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE);
        //根据进度画圆弧
        canvas.drawArc(oval2, -90, percent * 360.0F / 100.0F, false, paint);  //-90是为了让进度总是从最上方开始
    }
}
