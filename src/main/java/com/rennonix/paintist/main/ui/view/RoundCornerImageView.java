/*
 * Image view that clips its drawing to a rounded rectangle before the image is drawn, with a
 * separate radius per corner. Radii come from XML attributes or the two setters and are stored as
 * x/y pairs in the order top-left, top-right, bottom-right, bottom-left that Path.addRoundRect
 * expects. Each setter triggers a redraw.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * TITLE：xml属性圆角设置
 */
public class RoundCornerImageView extends AppCompatImageView {
    /**
     * The path and rectangle are reused on every draw instead of being allocated in onDraw.
     */
    public final Path path = new Path();
    public final RectF rect = new RectF();
    /** 四个角的圆角半径，每个角 x、y 两个值 */
    public final float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // 统一圆角，优先级比单独设置的圆角高
        float radius = 0;
        // 单独圆角
        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomRightRadius = 0;
        float bottomLeftRadius = 0;
        TypedArray array = context.obtainStyledAttributes(attrs, paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.styleable.RoundCornerImageView);
        // 统一圆角
        radius = array.getDimension(2, radius);
        // 单独设置圆角
        topLeftRadius = array.getDimension(3, topLeftRadius);
        topRightRadius = array.getDimension(4, topRightRadius);
        bottomLeftRadius = array.getDimension(0, bottomLeftRadius);
        bottomRightRadius = array.getDimension(1, bottomRightRadius);
        array.recycle();

        // A positive uniform radius replaces all four individual values; for example, radius 8
        // with topLeft 20 gives 8 on every corner.
        if (radius > 0) {
            // 统一圆角可用
            topLeftRadius = radius;
            topRightRadius = radius;
            bottomRightRadius = radius;
            bottomLeftRadius = radius;
        }

        setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Negative radii become 0, and each corner gets the same x and y radius, which gives
        // circular rather than elliptical corners.
        this.radii[0] = topLeftRadius > 0 ? topLeftRadius : 0;
        this.radii[1] = topLeftRadius > 0 ? topLeftRadius : 0;
        this.radii[2] = topRightRadius > 0 ? topRightRadius : 0;
        this.radii[3] = topRightRadius > 0 ? topRightRadius : 0;
        this.radii[4] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        this.radii[5] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        this.radii[6] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        this.radii[7] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        invalidate();
    }

    /**
     * Clipping must happen before super.onDraw, since only drawing done after clipPath is clipped.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // 1. 获取当前 View 的偏移量和宽高
        final int scrollX = getScrollX();
        // The clip rectangle is shifted down by the vertical scroll: width 200, height 100,
        // scrollX 0 and scrollY 20 give (0, 20, 200, 120).
        final int scrollY = getScrollY();
        final int width = getWidth();
        final int height = getHeight();

        // 2. 重置画布裁剪路径
        path.reset();

        // 3. 设置绘制区域（考虑 ScrollView 滑动偏移）
        rect.set(0, 0 + scrollY, width + scrollX, height + scrollY);

        // 4. 添加圆角矩形路径
        path.addRoundRect(rect, radii, Path.Direction.CW);

        // 5. 将路径设为画布裁剪区
        canvas.clipPath(path);

        // 6. 调用父类绘制
        super.onDraw(canvas);
    }

    public void setRoundRadius(float radius) {
        // Negative input becomes 0, then all four corners get the same value.
        radius = radius > 0 ? radius : 0;
        setCornerRadii(radius, radius, radius, radius);
    }
}
