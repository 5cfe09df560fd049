/*
 * Draws an image view with an optional ring stroked around its edge and an optional fixed bitmap
 * in its lower-right corner. The constructor reads the initial color, width and both visibility
 * flags from XML attributes, onDraw renders from those fields on each pass, and the setters change
 * them, but only setShowRoundAndSelectIcon also requests a redraw.
 */
package com.rennonix.paintist.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class CustomCircleView extends AppCompatImageView {
    public float roundWidth;
    public int roundColor;
    public boolean showRound, showSelectIcon;
    public Paint paint;
    /**
     * Decoded once in the constructor and reused by every draw, so onDraw does no decoding.
     */
    public final Bitmap selectIcon;

    public CustomCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Styleable entries are read by index, each with a default: ring shown, icon hidden, red
        // color, and a width of 3 pixels when unset.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView);
        showRound = typedArray.getBoolean(2, true);
        showSelectIcon = typedArray.getBoolean(3, false);
        roundColor = typedArray.getColor(0, Color.RED);
        roundWidth = typedArray.getDimension(1, 3f);
        selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.img_hintcolor_selected);
        typedArray.recycle();
    }

    public void setShowRoundAndSelectIcon(boolean isShowRound, boolean isShowSelectIcon) {
        showRound = isShowRound;
        showSelectIcon = isShowSelectIcon;
        invalidate();
    }

    public int getRoundColor() {
        return roundColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public boolean getShowRound() {
        return showRound;
    }

    public boolean getShowSelectIcon() {
        return showSelectIcon;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; //获取圆心x坐标
        // Both circle coordinates come from half the width, and the radius is pulled in by half
        // the stroke so the ring's outer edge touches the view edge; for width 100 and roundWidth
        // 4, centre is 50 and radius 48, so the stroke spans 46 to 50.
        float radius = centre - roundWidth / 2; //圆环半径
        if (showRound) {
            paint.setColor(roundColor);   //设置圆环颜色
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth);    // 设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(centre, centre, radius, paint);  //绘制一个圆环
        }
        if (showSelectIcon) {
            // The icon is scaled into the lower-right 35% of each side; a 100 by 100 view gets a
            // rect from (65,65) to (100,100).
            RectF rectF = new RectF(getWidth() * 0.65f, getHeight() * 0.65f, getWidth(), getHeight());
            canvas.drawBitmap(selectIcon, null, rectF, paint);
        }
    }

    /**
     * Stores the value without calling invalidate, so the change shows on the next redraw that
     * something else triggers.
     */
    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setShowRound(boolean showRound) {
        this.showRound = showRound;
    }

    public void setShowSelectIcon(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }
}
