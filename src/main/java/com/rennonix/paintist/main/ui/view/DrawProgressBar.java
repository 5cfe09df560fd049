/*
 * Draws a circular progress indicator: a background ring, a progress arc swept clockwise from the
 * top, and optionally a centred label. The constructor reads every setting from XML attributes,
 * onDraw renders from those fields, and setProgress is the only setter that triggers a redraw,
 * clamping the value to max first. The style field selects the look: 0 draws the percentage text
 * with a ring arc, 1 a filled wedge with no text, and 2 a filled inner disc with fixedText plus a
 * ring arc. The arc only appears when showRound is true.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DrawProgressBar extends View {
    //画笔
    public Paint paint;
    //圆环的颜色
    public int roundColor;

    //圆环进度的颜色
    public int roundProgressColor;

    //中间进度百分比的字符串的颜色
    public int textColor;

    //中间进度百分比的字符串的可见性
    public boolean textShow;

    //中间进度百分比的字符串的大小
    public float textSize;

    //圆环的宽度
    public float roundWidth;

    //最大进度
    public int max;

    public int min;

    //当前进度
    public int progress;

    //是否显示圆环
    public boolean showRound;

    /**
     * Color of the progress arc, drawn at fixed partial opacity, and of the style-2 inner disc
     * when positionMode is true.
     */
    public int positionColor;

    public boolean positionMode = false;

    //进度的风格，实心或者空心
    public int style;

    /**
     * Label drawn in the centre in style 2 instead of the percentage.
     */
    public String fixedText;

    public int fixedTextBg;

    /**
     * Extra inset subtracted from the style-2 disc radius.
     */
    public float margin;

    public DrawProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Styleable entries are read by index, with defaults of 100 for max, 80 for min, a
        // 10-pixel ring, style 0 and visible percentage text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawProgressBar);
        //获取自定义属性和默认值
        showRound = typedArray.getBoolean(8, true);
        max = typedArray.getInteger(3, 100);
        min = typedArray.getInteger(4, 80);
        margin = typedArray.getDimension(2, 0);
        roundColor = typedArray.getColor(5, Color.RED);
        roundProgressColor = typedArray.getColor(6, Color.GRAY);
        roundWidth = typedArray.getDimension(7, 10);
        style = typedArray.getInt(9, 0);
        textColor = typedArray.getColor(10, Color.GREEN);
        textShow = typedArray.getBoolean(11, true);
        textSize = typedArray.getDimension(12, 15);
        fixedText = typedArray.getString(0);
        fixedTextBg = typedArray.getColor(1, Color.GREEN);
        typedArray.recycle();
    }

    public String getFixedText() {
        return fixedText;
    }

    public int getFixedTextBg() {
        return fixedTextBg;
    }

    public float getMargin() {
        return margin;
    }

    public synchronized int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getPositionColor() {
        return positionColor;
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

    public boolean getShowRound() {
        return showRound;
    }

    public int getStyle() {
        return style;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; //获取圆心的x坐标
        float radius = centre - roundWidth / 2; //圆环的半径
        if (showRound) {
            paint.setStyle(Paint.Style.STROKE);  //设置空心
            paint.setColor(roundColor); //设置圆环的颜色
            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            paint.setAntiAlias(true); //消除锯齿
            canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        }
        if (style == 2) {
            if (positionMode) {
                paint.setColor(positionColor);
            } else {
                paint.setColor(fixedTextBg);
            }
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true); //消除锯齿
            // The disc sits inside the ring: width 100, roundWidth 10 and margin 5 give centre 50,
            // ring radius 45 and disc radius 30.
            canvas.drawCircle(centre, centre, radius - roundWidth - margin, paint);
            paint.setStrokeWidth(roundWidth);
        }
        paint.setColor(textColor);
        //设置画笔画出的图形大小或宽度，0为默认一个像素
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE); //设置画笔模式为实体填充
        //设置字体大小，单位为像素
        paint.setTextSize(textSize);
        //画进度百分比字符串，居中
        //获取当前进度百分比值
        int percent = (int) (((float) progress / (float) max) * 100);
        //模式为0，且UI界面显示字符串时，画出来
        if (textShow && style == 0) {
            // The percent value truncates toward zero: progress 45 of max 100 gives 45, and 2 of 3
            // gives 66. With max 0, setProgress clamps progress to 0 and 0f/0f is NaN, which the
            // int cast turns into 0.
            String percentStr = percent + "%";
            // 对文字宽度进行一次定位，然后通过数学计算就得出居中的起示位置
            float startX = (getWidth() - paint.measureText(percentStr)) / 2f;
            // 计算baseline
            final float textHeight = paint.descent() + paint.ascent();
            // Ascent is negative, so subtracting ascent plus descent centres the glyph box
            // vertically; with height 100, ascent -14 and descent 4 the baseline lands at 55.
            float startY = (getHeight() - textHeight) / 2f;
            canvas.drawText(percentStr, startX, startY, paint); //画出进度百分比文字
        } else if (textShow && style == 2) {
            String percentStr = fixedText;
            float startX = (getWidth() - paint.measureText(fixedText)) / 2f;
            final float textHeight = paint.descent() + paint.ascent();
            float startY = (getHeight() - textHeight) / 2f;
            canvas.drawText(percentStr, startX, startY, paint); //画出固定文字
        }

        if (showRound) {
            // The alpha byte is forced to 153 of 255 while positionColor's RGB is kept, so
            // 0xFF00FF00 becomes 0x9900FF00.
            paint.setColor((Math.min(255, Math.max(0, (int) 153)) << 24) + (positionColor & 0xffffff));
            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            // The oval shares the ring's radius so the arc is stroked right over the background
            // ring; percent 25 sweeps 90 degrees, from -90 at the top to 0 at the right.
            RectF oval = new RectF(centre - radius, centre - radius, centre
                    + radius, centre + radius); //用于定义的圆弧的形状和大小的界限
            switch (style) {
                case 0: { //设置进度是实心还是空心
                    paint.setStyle(Paint.Style.STROKE); //设置空心
                    //起始角度，圆弧角度超出360度，会以360角度进行计算，C圆弧的角度
                    canvas.drawArc(oval, -90, 360 * percent*1.0f / 100, false, paint);  //根据进度画圆弧
                    break;
                }
                // Style 1 draws a filled wedge through the centre because the useCenter argument
                // is true.
                case 1: {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE); //设置实心
                    canvas.drawArc(oval, -90, 360 * percent*1.0f / 100, true, paint);  //根据进度画扇形
                    break;
                }
                case 2: {
                    paint.setStyle(Paint.Style.STROKE); //设置空心
                    canvas.drawArc(oval, -90, 360 * percent*1.0f / 100, false, paint);  //根据进度画圆弧
                    break;
                }
            }
        }
    }

    public void setFixedText(String fixedText) {
        this.fixedText = fixedText;
    }

    public void setFixedTextBg(int fixedTextBg) {
        this.fixedTextBg = fixedTextBg;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    /**
     * Zero is accepted and negative values throw; progress is not re-clamped here and no redraw is
     * requested.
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

    public void setPosition(boolean position) {
        this.positionMode = position;
    }

    public void setPositionColor(int positionColor) {
        this.positionColor = positionColor;
    }

    /**
     * Negative values throw, values above max are cut to max, and postInvalidate queues the redraw
     * so this can be called from a worker thread; 150 with max 100 stores 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress不能小于0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * This and the other plain setters only store the field; the change appears on the next
     * redraw, for example after setProgress.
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

    public void setShowRound(boolean showRound) {
        this.showRound = showRound;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextShow(boolean textShow) {
        this.textShow = textShow;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
