/*
 * Draws a foreground bitmap over the image view with a centred circular hole punched out of it,
 * and animates that hole's radius. The constructor decodes the foreground, onSizeChanged scales it
 * to the view, and each animation frame stores a new radius and invalidates so onDraw repaints the
 * cut-out. startExpandAnimation shrinks the hole from the half-diagonal to 0 and reports to the
 * reset listener; startContractAnimation grows it from 0 to the half-diagonal and reports to the
 * start listener. Nothing is drawn over the image until setNeedDrawForeground(true) is called.
 */
package com.rennonix.paintist.main.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DiffuseView extends AppCompatImageView {

    public Paint paint;//画笔
    public Path path;//画笔路径
    public Bitmap scaledBitmap;//缩放后的前景图
    public Bitmap foregroundBitmap;
    /**
     * Written by the animators' update listeners and read by onDraw as the hole radius in pixels.
     */
    public int radius;//圆半径
    public int viewWidth;//视图的宽
    public int viewHeight;//视图的高
    /**
     * Animation length in seconds; each animator runs diffuseSpeed * 1000 milliseconds, 2000 by
     * default.
     */
    public int diffuseSpeed = 2; //扩散速度

    //xml引用的构造
    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);//设置填充方式
        paint.setAntiAlias(true);//设置抗锯齿
        path = new Path();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, -1, 0);
        diffuseSpeed = a.getInt(1, diffuseSpeed);
        // Falls back to a bundled drawable when the attribute is unset.
        int foregroundImg = a.getResourceId(0, R.drawable.ic_daily_banner_fg);
        if (foregroundImg != -1) {
            foregroundBitmap = BitmapFactory.decodeResource(getResources(), foregroundImg);
        }
        a.recycle();
    }

    /**
     * Off by default, so onDraw shows only the underlying image until this is set.
     */
    public boolean needDrawForeground;

    public void setNeedDrawForeground(boolean needDrawForeground) {
        this.needDrawForeground = needDrawForeground;
    }

    public void setDiffuseSpeed(int diffuseSpeed) {
        this.diffuseSpeed = diffuseSpeed;
    }

    //扩张动画
    public void startExpandAnimation() {
        // The start value is the half-diagonal, the distance from the centre to a corner, so at
        // that radius the hole clears the whole view; for a 300 by 400 view it is sqrt(150*150 +
        // 200*200) = 250.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) Math.sqrt(viewWidth * viewWidth / 4f + viewHeight * viewHeight / 4f), 0);
        valueAnimator.setDuration(diffuseSpeed * 1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener is read once into a local, so the null check and the call see the
                // same object.
                OnAnimationResetListener listener = resetListener;
                if (listener != null) listener.onAnimationStart3();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                OnAnimationResetListener listener = resetListener;
                if (listener != null) listener.onAnimationEnd3();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    public OnAnimationStartListener startListener;

    public void setOnAnimationStartListener(OnAnimationStartListener listener) {
        startListener = listener;
    }

    public interface OnAnimationStartListener {
        void onAnimationStart2();

        void onAnimationEnd2();
    }

    //收缩动画
    public void startContractAnimation() {
        // Runs the opposite way from startExpandAnimation, accelerating as the hole widens until
        // the foreground is erased out to the corners.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) Math.sqrt(viewWidth * viewWidth / 4f + viewHeight * viewHeight / 4f));
        valueAnimator.setDuration(diffuseSpeed * 1000);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                OnAnimationStartListener listener = startListener;
                if (listener != null) listener.onAnimationStart2();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                OnAnimationStartListener listener = startListener;
                if (listener != null) listener.onAnimationEnd2();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    public OnAnimationResetListener resetListener;

    public void setOnAnimationResetListener(OnAnimationResetListener listener) {
        resetListener = listener;
    }

    public interface OnAnimationResetListener {
        void onAnimationStart3();

        void onAnimationEnd3();
    }

    //onSizeChanged在onMeasure之后，onLayout之前执行
    //所以这里必须重新实现该方法获取拉伸后的视图长宽
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The scaled copy matches the new size so onDraw can draw it at (0,0) without scaling;
        // onDraw creates one itself only if this has not run yet.
        scaledBitmap = Bitmap.createScaledBitmap(foregroundBitmap, viewWidth, viewHeight, true);
    }

    //负责绘图和动画的核心方法
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!needDrawForeground) return;
        if (scaledBitmap == null) {
            scaledBitmap = Bitmap.createScaledBitmap(foregroundBitmap, width, height, true);
        }
        // 将裁剪圆加入Path
        path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW);

        //将前景图作为底图
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // The bitmap goes into an offscreen layer so the DST_OUT pass below erases only foreground
        // pixels; drawn straight to the canvas, the circle would also cut through the image drawn
        // by super.onDraw.
        canvas.drawBitmap(scaledBitmap, 0, 0, null);

        //画剪切圆
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT clears the destination wherever the circle is painted, so the hole shows the
        // image underneath; a radius of 0 leaves the foreground whole.
        canvas.drawPath(path, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        //清空裁剪Path保证下次生成新的path
        path.reset();
    }


}
