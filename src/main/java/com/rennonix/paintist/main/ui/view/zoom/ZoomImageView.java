/*
 * Shows a colour-by-number picture in an image view that the user can pan and pinch-zoom by
 * editing its image matrix, and draws the picture's regions and number labels on top in image
 * coordinates. Each touch goes to a scale detector, which only computes a pending scale factor,
 * and to a gesture detector, which reports taps and long presses. onTouchEvent then applies the
 * pan and pending scale to the shared imageMatrix, clamps the movement, and on finger lift resets
 * or re-centres according to autoResetMode. The first gesture or zoom call switches to MATRIX
 * scale type and records the current matrix as the baseline for the scale limits and
 * currentScaleFactor; replacing the image or scale type clears that baseline. onDraw overlays
 * unfilled, hint and filled areas and seed labels, each scaled by pngMatrix.
 */
package com.rennonix.paintist.main.ui.view.zoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ScaleGestureDetectorCompat;

import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.asset.loader.SampleStyleIds;
import app.common.Logger2;
import app.common.ErrorHandler;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.SeedInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The view is its own scale listener, so the scale detector callbacks write startScale and
 * pendingScale, which onTouchEvent reads on the same event.
 */
public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {
    public static final Logger2 logger = Logger2.getLogger(ZoomImageView.class);
    /**
     * 图片缩放动画执行时间（500毫秒）
     */
    private static final int IMAGE_ZOOM_ANIMATION_DURATION = 500;

    /**
     * Used by animated resets and by animateMatrixValue; a zero-length ValueAnimator ends at its
     * target on its first frame, so these changes happen at once rather than gliding.
     */
    private static final int IMAGE_BOUNCE_ANIMATION_DURATION = 0;

    /**
     * 标准矩阵 用来防止矩阵的频繁new对象
     */
    public Matrix imageMatrix = new Matrix();

    /**
     * 默认的最小缩放倍数
     */
    public float minScale = 0.6f;

    /**
     * 默认的最大填色模式下放大倍数
     */
    public float maxScale = 8f;

    /**
     * 默认的绝对最小缩放倍数
     */
    public float minAbsoluteScale = minScale;

    /**
     * 默认的绝对最大放大倍数
     */
    public float maxAbsoluteScale = maxScale;

    /**
     * 可收缩，扩展，移动边界
     */
    public final RectF bounds = new RectF();

    /**
     * 上一次两个指头之前的中点位置
     */
    public PointF lastFocus = new PointF(0f, 0f);

    /**
     * 原始图片基准矩阵
     */
    public float[] initialMatrixValues = null;

    /**
     * Copy of the matrix captured by initScaleLimits; resetImageMatrix returns to it, and it is
     * only replaced when the baseline is captured again.
     */
    public Matrix savedMatrix = new Matrix();

    /**
     * 当前矩阵值
     */
    public float[] matrixValues = new float[9];

    /**
     * MSCALE_X when the pinch began; onScale multiplies it by the detector's factor to get the
     * target absolute scale.
     */
    public float startScale = 1f;

    /**
     * 本次触摸事件待应用的缩放比例
     */
    public float pendingScale = 1f;

    /**
     * 当前缩放系数 当前缩放大小 / 矩阵缩放大小
     * matrixValues[0] 缩放系数 如果=原始图片矩阵中的缩放系数则是原始图片大小，
     * 如果不等于则是发生了缩放
     */
    public float currentScaleFactor = 1f;

    /**
     * 两个手指的缩放精度
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * 手指的位置精度
     */
    public GestureDetector gestureDetector;

    /**
     * 上次的手指个数  判断是否需要初始化最后位置
     */
    public int lastPointerCount = 1;

    /**
     * Number of pointers in the current event; compared with lastPointerCount to re-anchor the
     * focus, and used to decide whether the parent may intercept.
     */
    public int pointerCount = 0;

    /**
     * Scale type restored by setEnabled(false) and by every image setter; zoom code switches to
     * MATRIX through super.setScaleType so this value is not overwritten.
     */
    public ScaleType defaultScaleType;

    /**
     * When true, onTouchEvent consumes every event without panning, zooming or notifying
     * listeners.
     */
    public boolean zoomImageViewFixed;

    /**
     * Enables applying pendingScale on move events and, with two or more pointers, keeps the
     * parent from intercepting.
     */
    public boolean zoomable;

    /**
     * Enables panning on move events and, with any pointer down, keeps the parent from
     * intercepting.
     */
    public boolean translatable;

    /**
     * Chooses between resetImageMatrix's animated and direct paths on finger lift and in
     * resetZoom.
     */
    public boolean animateOnReset;

    /**
     * Gate for centerImage; when false, mode 3 and the non-reset branches of modes 0 and 1 leave
     * the image where it was dropped.
     */
    public boolean autoCenter;

    /**
     * When true, panning keeps a large image covering the view and a small one inside it, except
     * while a pinch is in progress.
     */
    public boolean restrictBounds;

    public boolean doubleTapToZoom;

    /**
     * Kept between minScale and maxScale by validateScaleLimits.
     */
    public float doubleTapToZoomScaleFactor;

    /**
     * 0 缩小到原图及以下时复位  1 放大到原图及以上时复位  2 总是复位  3 只居中
     */
    public int autoResetMode;

    /**
     * Seeds whose labels are already filled; onDraw skips any seed found here, and fillArea adds
     * to it.
     */
    public List<SeedInfo> filledSeedInfos = new ArrayList<>();

    /**
     * Areas drawn last with their own paint, or with a transparent paint when the source type is
     * 1.
     */
    public List<Area> filledAreas = new ArrayList<>();

    /**
     * Allocated in the constructor only when the touch-point preference is on; onDraw reads these
     * under the same preference.
     */
    public Paint touchPaint;
    public PointF touchPoint;
    /**
     * Circle radius in drawable pixels, since the circle is drawn inside the concatenated image
     * matrix; stays 0 unless assigned.
     */
    public float touchRadius;

    /**
     * Value 1 makes filled areas draw with a transparent paint.
     */
    public int sourceType;

    /**
     * Factor from picture coordinates (seeds, area paths, zoomToPoint targets) to drawable pixels;
     * set together with pngMatrix by setPngMatrix.
     */
    public float pngScale = 1;

    /**
     * Refreshes imageMatrix and matrixValues from the view's live matrix and derives the
     * drawable's on-screen rectangle from translation and the two scale entries only. For example,
     * translation (20, -40), scale 2 and a 500x300 drawable give bounds (20, -40, 1020, 560).
     * centerImage, onScale and the pan clamps all read these values, so this must run before them.
     */
    public void updateBounds() {
        imageMatrix.set(getImageMatrix());
        imageMatrix.getValues(matrixValues);

        float left = matrixValues[Matrix.MTRANS_X];
        float top = matrixValues[Matrix.MTRANS_Y];
        float right = left;
        float bottom = top;

        // Without a drawable, matrixValues are still refreshed but bounds keep their previous
        // value.
        if (getDrawable() != null) {
            right += (getDrawable().getIntrinsicWidth() * matrixValues[0]);
            bottom += (getDrawable().getIntrinsicHeight() * matrixValues[4]);
            bounds.set(left, top, right, bottom);
        }
    }

    /**
     * Decodes the tile image chosen by the saved hint style index and wraps it in a shader
     * repeating in both directions, so hint areas show the pattern tiled. The index must fall
     * within SampleStyleIds.imageStyleIds. After the style preference changes, call this again and
     * then invalidate.
     */
    public void loadPatternShader() {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                SampleStyleIds.imageStyleIds[AppPrefs.getHintStyleIndex(getContext())], null);
        patternShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * 获取当前图像用户映射后的大小
     */
    private float getCurrentDisplayedWidth() {
        // Reads matrixValues as last refreshed, not the live matrix.
        if (getDrawable() != null) {
            return getDrawable().getIntrinsicWidth() * matrixValues[0];
        }
        return 0;
    }

    public boolean getDoubleTapToZoom() {
        return this.doubleTapToZoom;
    }

    public float getDoubleTapToZoomScaleFactor() {
        return this.doubleTapToZoomScaleFactor;
    }

    /**
     * 获取当前图像用户映射后的大小
     */
    private float getCurrentDisplayedHeight() {
        if (getDrawable() != null) {
            return getDrawable().getIntrinsicHeight() * matrixValues[4];
        }
        return 0;
    }

    /**
     * 初始化最大和最小放大倍数
     */
    public final void initScaleLimits() {
        // Captures whatever getImageMatrix returns now as the baseline, and turns the relative
        // limits into absolute matrix scales. For example, a baseline scale of 0.5 with minScale
        // 0.6 and maxScale 8 allows matrix scales from 0.3 to 4.0.
        initialMatrixValues = new float[9];
        savedMatrix = new Matrix(getImageMatrix());
        savedMatrix.getValues(initialMatrixValues);
        minAbsoluteScale = minScale * initialMatrixValues[0];
        maxAbsoluteScale = maxScale * initialMatrixValues[0];
    }

    /**
     * 绑定手势并读取xml属性
     */
    public ZoomImageView(Context context, AttributeSet attrs) {
        // Quick scale is disabled so that double-tap-and-drag never reaches onScale. The default
        // scale type is read before any zoom code can change it.
        super(context, attrs);

        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, gestureListener);
        ScaleGestureDetectorCompat.setQuickScaleEnabled(scaleDetector, false);
        defaultScaleType = this.getScaleType();

        // Attribute defaults match the field initialisers, so an absent attribute keeps the
        // documented behaviour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomageView);
        this.zoomable = a.getBoolean(R.styleable.ZoomageView_zoomage_zoomable, true);
        this.translatable = a.getBoolean(R.styleable.ZoomageView_zoomage_translatable, true);
        this.animateOnReset = a.getBoolean(R.styleable.ZoomageView_zoomage_animateOnReset, true);
        this.autoCenter = a.getBoolean(R.styleable.ZoomageView_zoomage_autoCenter, true);
        this.restrictBounds = a.getBoolean(R.styleable.ZoomageView_zoomage_restrictBounds, false);
        this.doubleTapToZoom = a.getBoolean(R.styleable.ZoomageView_zoomage_doubleTapToZoom, false);
        this.minScale = a.getFloat(R.styleable.ZoomageView_zoomage_minScale, .6f);
        this.maxScale = a.getFloat(R.styleable.ZoomageView_zoomage_maxScale, 8f);
        this.doubleTapToZoomScaleFactor = a.getFloat(R.styleable.ZoomageView_zoomage_doubleTapToZoomScaleFactor, 3f);
        // Any value other than 1, 2 or 3 becomes mode 0.
        switch (a.getInt(R.styleable.ZoomageView_zoomage_autoResetMode, 0)) {
            case 1:
                autoResetMode = 1;
                break;
            case 2:
                autoResetMode = 2;
                break;
            case 3:
                autoResetMode = 3;
                break;
            case 0:
            default:
                autoResetMode = 0;
                break;
        }

        // Throws if the XML limits are inconsistent, which makes inflation fail.
        loadPatternShader();
        validateScaleLimits();
        // The preference is read once here; turning it on later does not allocate the paint or
        // point.
        if (AppPrefs.isTouchPointVisible(getContext())) {
            touchPoint = new PointF();
            touchPaint = new Paint();
            touchPaint.setColor(Color.RED);
            touchPaint.setDither(true);
            touchPaint.setAntiAlias(true);
            touchPaint.setStyle(Paint.Style.FILL);
        }
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    /**
     * 设置缩放的最大最小倍数
     */
    public final void validateScaleLimits() {
        // Throws for min not below max or for negatives; otherwise clamps the double-tap factor
        // into range. For example, a factor of 3 with maxScale 2 becomes 2.
        if (minScale >= maxScale) {
            throw new IllegalStateException("minScale must be less than maxScale");
        }
        if (minScale < 0) {
            throw new IllegalStateException("minScale must be greater than 0");
        }
        if (maxScale < 0) {
            throw new IllegalStateException("maxScale must be greater than 0");
        }
        if (doubleTapToZoomScaleFactor > maxScale) {
            doubleTapToZoomScaleFactor = maxScale;
        }
        if (doubleTapToZoomScaleFactor < minScale) {
            doubleTapToZoomScaleFactor = minScale;
        }
    }

    /**
     * Null is ignored. Any other type becomes the new default, and clearing the baseline makes the
     * next gesture recapture the limits from the matrix at that time.
     */
    @Override
    public void setScaleType(@Nullable ScaleType scaleType) {
        if (scaleType == null) {
            return;
        }
        super.setScaleType(scaleType);

        // save the original scale type
        defaultScaleType = scaleType;
        initialMatrixValues = null;
    }

    /**
     * Disabling restores the default scale type, so the view lays the image out again and drops
     * the user's zoom along with the baseline.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setScaleType(defaultScaleType);
        }
    }

    /**
     * Bypasses the scale-type reset, so the current zoom and baseline survive the image change.
     */
    public void setDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * Each image setter reapplies the default scale type, so a new image is laid out fitted and
     * the baseline is recaptured on the next gesture.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setScaleType(defaultScaleType);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        setScaleType(defaultScaleType);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setScaleType(defaultScaleType);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        setScaleType(defaultScaleType);
    }

    /**
     * Ratio of MSCALE_X to the baseline scale; 1 means baseline zoom. It is updated on zooming
     * moves and at the end of animateMatrix.
     */
    public float getCurrentScaleFactor() {
        return this.currentScaleFactor;
    }

    /**
     * 获取边界
     */
    public RectF getBounds() {
        // Returns the same RectF that updateBounds rewrites; changing it alters the next clamping
        // and centring.
        return bounds;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    public void setAnimateOnReset(boolean animateOnReset) {
        this.animateOnReset = animateOnReset;
    }

    public void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;
    }

    public boolean getAnimateOnReset() {
        return animateOnReset;
    }

    public boolean getAutoCenter() {
        return this.autoCenter;
    }

    public void setRestrictBounds(boolean restrictBounds) {
        this.restrictBounds = restrictBounds;
    }

    public boolean getRestrictBounds() {
        return this.restrictBounds;
    }

    public void setDoubleTapToZoom(boolean doubleTapToZoom) {
        this.doubleTapToZoom = doubleTapToZoom;
    }

    public int getAutoResetMode() {
        return this.autoResetMode;
    }

    public void setAutoResetMode(final int autoResetMode) {
        this.autoResetMode = autoResetMode;
    }

    /**
     * Re-validation can throw if the min and max limits are inconsistent, and may clamp the given
     * factor.
     */
    public void setDoubleTapToZoomScaleFactor(float doubleTapToZoomScaleFactor) {
        this.doubleTapToZoomScaleFactor = doubleTapToZoomScaleFactor;
        validateScaleLimits();
    }

    /**
     * Takes a point in picture coordinates, converts it to drawable pixels with pngScale, and
     * builds a matrix that moves that point to the view centre and then scales about the centre.
     * The scale is absolute, not relative to the baseline. Example: a 1000x800 view, point (100,
     * 50), pngScale 2 gives (200, 100); translating by (300, 300) and scaling 3 about (500, 400)
     * gives translation (-100, 100). This is animated over 500 ms.
     */
    public void zoomToPoint(float x, float y, float scale) {
        x *= pngScale;
        y *= pngScale;

        ScaleType scaleType = getScaleType();
        if (scaleType != ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
        }
        if (initialMatrixValues == null) {
            initScaleLimits();
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        Matrix matrix = new Matrix();
        matrix.postTranslate(viewWidth / 2f - x, viewHeight / 2f - y);
        // The shift gives an integer half, matching the centre used by the translation for even
        // sizes.
        matrix.postScale(scale, scale, viewWidth >> 1, viewHeight >> 1);
        animateMatrix(matrix, IMAGE_ZOOM_ANIMATION_DURATION);
    }

    /**
     * Performs the same scale-type switch and baseline capture as touch handling, then refreshes
     * bounds, for callers that need bounds or matrixValues before the first touch.
     */
    public void prepareMatrix() {
        ScaleType scaleType = getScaleType();
        if (scaleType != ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
        }
        if (initialMatrixValues == null) {
            initScaleLimits();
        }
        updateBounds();
    }

    /**
     * The animated path also refreshes bounds and currentScaleFactor in animateMatrix's end
     * listener; the direct path only sets the matrix.
     */
    public void resetImageMatrix(boolean animate) {
        if (animate) {
            animateMatrix(savedMatrix, IMAGE_BOUNCE_ANIMATION_DURATION);
        } else {
            setImageMatrix(savedMatrix);
        }
    }

    /**
     * Interpolates only scale and translation from the live matrix to the target, with a
     * decelerating curve; other entries of the start matrix are kept. Example: start scale 1 and
     * translation 0, target scale 3 and translation -100; at value 0.5 a frame has scale 2 and
     * translation -50. At the end it sets the exact target and recomputes bounds and
     * currentScaleFactor.
     */
    public final void animateMatrix(final Matrix target, int duration) {
        float[] targetValues = new float[9];
        target.getValues(targetValues);
        // Copied so that the setImageMatrix calls made during the animation do not move its
        // starting point.
        final Matrix startMatrix = new Matrix(getImageMatrix());

        // Uses the shared matrixValues as scratch; updateBounds refreshes them when the animation
        // ends.
        startMatrix.getValues(matrixValues);
        final float dScaleX = targetValues[0] - matrixValues[0];
        final float dScaleY = targetValues[4] - matrixValues[4];
        final float dTransX = targetValues[2] - matrixValues[2];
        final float dTransY = targetValues[5] - matrixValues[5];
        ValueAnimator animation = ValueAnimator.ofFloat(0, 1);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            final Matrix matrix = new Matrix(getImageMatrix());
            final float[] values = new float[9];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Each frame restarts from the start matrix, so the deltas scale with the animated
                // value instead of accumulating.
                matrix.set(startMatrix);
                matrix.getValues(values);
                values[Matrix.MTRANS_X] += dTransX * value;
                values[Matrix.MTRANS_Y] += dTransY * value;
                values[Matrix.MSCALE_X] += dScaleX * value;
                values[Matrix.MSCALE_Y] += dScaleY * value;
                matrix.setValues(values);
                setImageMatrix(matrix);
            }
        });
        animation.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setImageMatrix(target);
                updateBounds();

                if (initialMatrixValues == null) {
                    // Without a baseline there is nothing to measure the scale factor against.
                    return;
                }
                currentScaleFactor = matrixValues[0] / initialMatrixValues[0];
            }
        });
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.start();
    }

    /**
     * Animates one matrix entry from its value in matrixValues to the given value. Each frame
     * re-reads the live matrix, so separate X and Y calls made together both take effect.
     */
    public final void animateMatrixValue(final int index, final float to) {
        ValueAnimator a = ValueAnimator.ofFloat(matrixValues[index], to);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            final float[] values = new float[9];
            Matrix m = new Matrix();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                m.set(getImageMatrix());
                m.getValues(values);
                values[index] = (Float) animation.getAnimatedValue();
                m.setValues(values);
                setImageMatrix(m);
            }
        });
        a.setDuration(IMAGE_BOUNCE_ANIMATION_DURATION);
        a.start();
    }

    /**
     * Works per axis from the bounds of the last updateBounds. An image larger than the view has
     * any gap at an edge closed; a smaller one has any overhanging edge pushed back inside.
     * Example with width 1000: bounds -800..700 leave a gap on the right, so the X translation
     * becomes -800 + 1000 - 700 = -500; bounds 600..1100 overhang, so it becomes 500.
     */
    public final void centerImage() {
        if (autoCenter) {
            if (getCurrentDisplayedWidth() > getWidth()) {
                if (bounds.left > 0) {
                    animateMatrixValue(Matrix.MTRANS_X, 0);
                } else if (bounds.right < getWidth()) {
                    animateMatrixValue(Matrix.MTRANS_X, bounds.left + getWidth() - bounds.right);
                }
            } else {
                if (bounds.left < 0) {
                    animateMatrixValue(Matrix.MTRANS_X, 0);
                }else if (bounds.right > getWidth()) {
                    animateMatrixValue(Matrix.MTRANS_X, bounds.left + getWidth() - bounds.right);
                }
            }

            if (getCurrentDisplayedHeight() > getHeight()) {
                if (bounds.top > 0) {
                    animateMatrixValue(Matrix.MTRANS_Y, 0);
                } else if (bounds.bottom < getHeight()) {
                    animateMatrixValue(Matrix.MTRANS_Y, bounds.top + getHeight() - bounds.bottom);
                }
            } else {
                if (bounds.top < 0) {
                    animateMatrixValue(Matrix.MTRANS_Y, 0);
                } else if (bounds.bottom > getHeight()) {
                    animateMatrixValue(Matrix.MTRANS_Y, bounds.top + getHeight() - bounds.bottom);
                }
            }
        }
    }

    /**
     * Only logs; layout is left to ImageView.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        logger.debug("Zoom Image start layout");
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 缩放手势
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Because this returns false, the detector keeps its span from the gesture start, so
        // getScaleFactor is cumulative and matches startScale. The result is the multiplier from
        // the current scale to the target, clamped to the absolute limits. Example: startScale 1,
        // factor 1.5 and current scale 1.2 give 1.25; with a maximum of 1.4 it becomes 1.4 / 1.2.
        pendingScale = (startScale * detector.getScaleFactor()) / matrixValues[0];
        if (pendingScale * matrixValues[0] < minAbsoluteScale) {
            pendingScale = minAbsoluteScale / matrixValues[0];
        } else if (pendingScale * matrixValues[0] > maxAbsoluteScale) {
            pendingScale = maxAbsoluteScale / matrixValues[0];
        }
        if (imageSingleTapUpListener != null) {
            imageSingleTapUpListener.onZoomChanged(detector);
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // matrixValues were refreshed by updateBounds just before the detector received this
        // event.
        startScale = matrixValues[0];
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Reset so that moves after the pinch ends stop scaling.
        pendingScale = 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        logger.debug("ZoomImage touch X location ==> " + event.getX());
        logger.debug("ZoomImage touch Y location ==> " + event.getY());
        // Fixed mode swallows the event, so neither this view nor default handling reacts.
        if (zoomImageViewFixed) {
            return true;
        }
        // Custom handling only runs for an enabled, non-clickable view with zoom or pan on;
        // otherwise ImageView handles the event.
        boolean b = ((!isClickable() && isEnabled()) && (zoomable || translatable));
        if (!b) {
            return super.onTouchEvent(event);
        }
        ScaleType scaleType = getScaleType();
        if (scaleType != ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
        }
        if (initialMatrixValues == null) {
            initScaleLimits();
        }
        pointerCount = event.getPointerCount();

        // Must run before the detectors so that onScaleBegin and the pan clamps see this event's
        // matrix.
        updateBounds();
        // The scale detector goes first so pendingScale is current when the move below applies it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        //  手指按下时或手指的个数改变
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || pointerCount != lastPointerCount) {
            // Re-anchoring when a finger goes down or the pointer count changes keeps the jump
            // between one-finger and multi-finger centroids from being applied as a pan.
            lastFocus.set(scaleDetector.getFocusX(), scaleDetector.getFocusY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The scale detector's focus is the centroid of all pointers, so it also tracks a
            // single-finger drag.
            float fX = scaleDetector.getFocusX();
            float fY = scaleDetector.getFocusY();

            // Scroll to new position
            if (translatable) {
                // Example with restrictBounds and a wide image whose left edge is at -20: a drag
                // of +50 with no pinch becomes +20, stopping that edge at the view edge.
                float dx = fX - lastFocus.x; //相对上次焦点的水平位移
                if (restrictBounds) {
                    if (getCurrentDisplayedWidth() >= getWidth()) { //确保图片不会拖出屏幕之外
                        // Clamping is skipped during a pinch so zooming about the focus is not
                        // distorted.
                        if (bounds.left <= 0 && bounds.left + dx > 0 && !scaleDetector.isInProgress()) { //向左移动左侧边界
                            dx = -bounds.left;
                        } else if (bounds.right >= getWidth() && bounds.right + dx < getWidth() && !scaleDetector.isInProgress()) {//向右移动右侧边界
                            dx = getWidth() - bounds.right;
                        }
                    } else if (!scaleDetector.isInProgress()) { //不超过首尾
                        // restrict the scrolling to the border
                        if (bounds.left >= 0 && bounds.left + dx < 0)
                            dx = -bounds.left;
                        else if (bounds.right <= getWidth() && bounds.right + dx > getWidth())
                            dx = getWidth() - bounds.right;
                    }
                }
                //确保图片左右边缘不越过view的中线
                float halfWidth = getWidth() / 2;
                // Applies whether or not restrictBounds is set. halfWidth uses integer division,
                // so odd widths round down. Example: halfWidth 500, left 450, drag 100 becomes 50.
                if (bounds.left + dx > halfWidth) {
                    dx = halfWidth - bounds.left;
                } else if (bounds.right + dx < halfWidth) {
                    dx = halfWidth - bounds.right;
                }
                // The vertical step follows the same rules as the horizontal one.
                float dy = fY - lastFocus.y;
                if (restrictBounds) {
                    if (getCurrentDisplayedHeight() >= getHeight()) {
                        // Is the top of the big img rectf inside the image
                        // container?
                        if (bounds.top <= 0 && bounds.top + dy > 0
                                && !scaleDetector.isInProgress()) {
                            dy = -bounds.top;
                        }
                        // Is the bottom of the big img rectf inside the image
                        // container?
                        else if (bounds.bottom >= getHeight() && bounds.bottom + dy < getHeight() && !scaleDetector.isInProgress()) {
                            dy = getHeight() - bounds.bottom;
                        }
                    } else if (!scaleDetector.isInProgress()) {
                        // restrict the scrolling to the border
                        if (bounds.top >= 0 && bounds.top + dy < 0)
                            dy = -bounds.top;
                        else if (bounds.bottom <= getHeight() && bounds.bottom + dy > getHeight())
                            dy = getHeight() - bounds.bottom;
                    }
                }
                //确保图片上下边缘不越过view的中线
                float halfHeight = getHeight() / 2;
                // Example: halfHeight 400, bottom 420, drag -50 becomes -20, leaving the bottom
                // edge on the centre line.
                if (bounds.top + dy > halfHeight) {
                    dy = halfHeight - bounds.top;
                } else if (bounds.bottom + dy < halfHeight) {
                    dy = halfHeight - bounds.bottom;
                }

                // 防抖动 移动距离超过阈值后才允许移动，抬起手指时重置
                if (Math.pow(dx, 2) + Math.pow(dy, 2) > 500 / getCurrentScaleFactor()) {
                    // Compares the squared step of this single event with 500 divided by the scale
                    // factor. At factor 1 a step over about 22.4 px unlocks panning; at factor 4
                    // it is about 11.2 px. Once unlocked, panning stays allowed until the finger
                    // lifts.
                    moveAllowed = true;
                    logger.debug("===> getCurrentScaleFactor" + getCurrentScaleFactor() + "   mJitterRange < " + Math.pow(dx, 2) + Math.pow(dy, 2));
                }
                // After unlocking, any step over 1 px moves the image, and the listener is told
                // before the translation.
                if (Math.pow(dx, 2) + Math.pow(dy, 2) > 1.0f && moveAllowed) {
                    if (imageSingleTapUpListener != null) {
                        imageSingleTapUpListener.onMoveStateChanged(true);
                    }
                    // imageMatrix already holds this event's matrix, loaded by updateBounds.
                    imageMatrix.postTranslate(dx, dy);
                    logger.debug("===> getCurrentScaleFactor" + getCurrentScaleFactor() + " mMoveAble  mMoveThreshold <" + Math.pow(dx, 2) + Math.pow(dy, 2));
                }
            }
            if (zoomable) {
                // Scales about the current focus. currentScaleFactor is computed from matrixValues
                // as read at the start of this event.
                imageMatrix.postScale(pendingScale, pendingScale, fX, fY);
                currentScaleFactor = matrixValues[0] / initialMatrixValues[0];
            }
            // Applied on every move event, even when neither step changed the matrix.
            setImageMatrix(imageMatrix);
            lastFocus.set(fX, fY);
        }

        // Clears the pinch multiplier and the pan gate so the next gesture starts fresh.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            pendingScale = 1;
            moveAllowed = false;
            //如果缩小到小于原图，需要重新回到原图的位置
            switch (autoResetMode) {
                // Example: baseline 0.5 and current 0.45 reset to the saved matrix; 0.6 re-centres
                // instead.
                case 0:
                    if (matrixValues[0] <= initialMatrixValues[0]) {
                        resetImageMatrix(animateOnReset);
                    } else {
                        centerImage();
                    }
                    break;
                // Resets at or above the baseline and re-centres below it.
                case 1:
                    if (matrixValues[0] >= initialMatrixValues[0]) {
                        resetImageMatrix(animateOnReset);
                    } else {
                        centerImage();
                    }
                    break;
                // Any release returns to the saved matrix.
                case 2:
                    resetImageMatrix(animateOnReset);
                    break;

                // Only re-centres and keeps the zoom. Modes outside 0 to 3 do nothing on release.
                case 3:
                    centerImage();
                    break;
            }
        }

        // Keeps the parent from intercepting while panning with any pointer down or zooming with
        // two or more, so a scrolling container does not steal the gesture.
        boolean parentFling = (translatable && pointerCount > 0) || (zoomable && pointerCount > 1);
        getParent().requestDisallowInterceptTouchEvent(parentFling);
        lastPointerCount = pointerCount;
        if(imageSingleTapUpListener != null) {
            // Reports true only when the factor equals 1 exactly, after each handled event.
            imageSingleTapUpListener.onZoomStateChanged(getCurrentScaleFactor() == 1);
        }
        return true;
    }

    /**
     * 添加未涂色的轮廓区域
     */
    public void addAreas(List<Area> areas) {
        // Appends without checking for duplicates, then redraws.
        this.areas.addAll(areas);
        invalidate();

    }

    /**
     * 保存轮廓的list
     */
    public List<Area> areas = new ArrayList<>();


    /**
     * Areas drawn with the tiled pattern shader; getHintSeed returns the first one.
     */
    public List<Area> hintSeeds = new ArrayList<>();

    /**
     * Each key is the label text drawn at every seed in its list.
     */
    public Map<String, List<SeedInfo>> seedInfoMap = new HashMap<>();


    /**
     * Built by loadPatternShader from the hint style preference.
     */
    public Shader patternShader;

    /**
     * The image and every overlay share the current image matrix. Area paths are in picture
     * coordinates and are scaled by pngMatrix before that matrix applies. Each computeBounds call
     * writes the path's unscaled bounds into the area's own RectF.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        imageMatrix.set(getImageMatrix());
        canvas.concat(imageMatrix);

        // Unfilled areas are painted solid white over the image.
        for (Area area : areas) {
            Path resizedPath = new Path(area.getPath());
            resizedPath.computeBounds(area.getRectF(), false);
            resizedPath.transform(pngMatrix);
            Paint resizedPaint = new Paint();
            resizedPaint.setColor(Color.WHITE);
            canvas.drawPath(resizedPath, resizedPaint);
        }

        // Each hint copies its area's paint, turns anti-aliasing off and fills with the pattern.
        for (Area area : hintSeeds) {
            Path resizedPath = new Path(area.getPath());
            resizedPath.computeBounds(area.getRectF(), false);
            resizedPath.transform(pngMatrix);

            Paint resizedPaint = new Paint(area.getPaint());
            resizedPaint.setAntiAlias(false);
            resizedPaint.setShader(patternShader);
            canvas.drawPath(resizedPath, resizedPaint);
        }

        Iterator iterator = seedInfoMap.entrySet().iterator();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean hasNull = false;
        while (iterator.hasNext()) {
            Map.Entry<String, List<SeedInfo>> entry = (Map.Entry<String, List<SeedInfo>>) iterator.next();
            String key = entry.getKey();
            List<SeedInfo> list = entry.getValue();
            for (SeedInfo seedInfo : list) {
                // Filled seeds are matched with contains, which uses equals, before the null
                // check.
                if (filledSeedInfos.contains(seedInfo)) {
                    continue;
                }
                // Null seeds are skipped but flagged for a single error report.
                if (seedInfo == null) {
                    hasNull = true;
                    continue;
                }
                float x = seedInfo.getX();
                float y = seedInfo.getY();
                float side = seedInfo.getLen();
                // Text size is the seed's side capped at 30, in drawable pixels; the side capped
                // at 100 decides visibility.
                float size1 = (side > 100f ? 100f : side);
                float size2 = (size1 > 30f ? 30f : size1);
                paint.setTextSize(size2 * pngScale);
                paint.setColor(Color.BLACK);
                // Large seeds always show a label; small ones show when side times the scale
                // factor reaches 40 or the factor reaches 10. Example: side 20 at factor 1.5 gives
                // 30 and stays hidden; at factor 2 it shows.
                if (size1 >= 50f) {
                    // Centres the text across the seed's square and sets the baseline at its
                    // bottom edge. The text width is converted back to picture units before
                    // centring. Example: x 10, side 60, text 40 px wide with pngScale 2 gives (10
                    // + 20) * 2 = 60.
                    canvas.drawText(key, (x + (side - paint.measureText(key) / pngScale) / 2) * pngScale, (y + side) * pngScale, paint);
                } else {
                    if (getCurrentScaleFactor() * size1 >= 40f) {
                        canvas.drawText(key, (x + (side - paint.measureText(key) / pngScale) / 2) * pngScale, (y + side) * pngScale, paint);
                    } else if (getCurrentScaleFactor() >= 10f) {
                        canvas.drawText(key, (x + (side - paint.measureText(key) / pngScale) / 2) * pngScale, (y + side) * pngScale, paint);
                    }
                }
            }
        }
        // Reported at most once per view instance.
        if (hasNull && !svgErrorReported) {
            ErrorHandler.getInstance().report(new IllegalStateException("Has SVG seed info null exception"));
            svgErrorReported = true;
        }

        // Filled areas are drawn after the white and hint layers and cover them.
        for (Area area : filledAreas) {
            area.getPath().computeBounds(area.getRectF(), false);
            // A transparent paint draws nothing, so the image beneath shows through the filled
            // area.
            if (getSourceType() == 1) {
                Paint paint1 = new Paint();
                paint1.setColor(Color.TRANSPARENT);
                Path resizedPath = new Path(area.getPath());
                resizedPath.transform(pngMatrix);
                canvas.drawPath(resizedPath, paint1);
            } else {
                Path resizedPath = new Path(area.getPath());
                resizedPath.transform(pngMatrix);
                canvas.drawPath(resizedPath, area.getPaint());
            }
        }
        // The circle is drawn inside the image matrix, so touchPoint and touchRadius are in
        // drawable pixels.
        if (AppPrefs.isTouchPointVisible(getContext())) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, touchRadius, touchPaint);
        }
        // Restores the canvas saved before the matrix was concatenated.
        canvas.restore();
    }

    /**
     * Pan gate set once a move passes the jitter threshold and cleared on finger lift.
     */
    public boolean moveAllowed;
    /**
     * Set after the first null-seed report so later frames do not report again.
     */
    public boolean svgErrorReported;

    /**
     * Marks the area filled without marking its seed or notifying the callback; postInvalidate can
     * be called from any thread.
     */
    public void markAreaFilled(Area area) {
        filledAreas.add(area);
        areas.remove(area);
        postInvalidate();
    }

    /**
     * Moves the area to the filled list and marks the seed looked up by the area's id as filled,
     * which hides its label. invalidate must be called on the UI thread. The callback receives the
     * given index unchanged.
     */
    public void fillArea(Area area, int seedIndex) {
        filledAreas.add(area);
        areas.remove(area);
        SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
        filledSeedInfos.add(seedInfo);
        invalidate();
        if (imageViewCallBack != null) {
            imageViewCallBack.onSeedFilled(seedIndex);
        }
    }

    /**
     * Fills the area in its own colour.
     */
    public void fillArea(Area area) {
        // Passes the area's colour value as the seed index reported to the callback.
        fillArea(area, area.getColor());
    }

    /**
     * Animates back to the picture as first laid out. Before any zoom there is nothing to undo.
     */
    public void resetZoom() {
        // A null baseline means no gesture or zoom call has switched to MATRIX since the last
        // image or scale-type change.
        if (initialMatrixValues == null) {
            return;
        }
        resetImageMatrix(animateOnReset);
    }

    /**
     * The same listener receives taps, long presses, zoom, move and zoom-state events.
     */
    public void setImageSingleTapUpListener(ImageTouchListener imageSingleTapUpListener) {
        this.imageSingleTapUpListener = imageSingleTapUpListener;
    }

    /**
     * 单击、长按手势监听
     */
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        // Returning true lets the detector keep tracking the gesture so it can report taps and
        // long presses.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Panning is done in onTouchEvent, so scrolls are only logged.
            logger.debug("onScroll MotionEvent  " + e1 + "  motionEvent  " + e2 + "   distanceX   " + distanceX+"   distanceY  "+distanceY);
            return false;
        }

        // Maps the press into the image frame relative to its top-left corner and undoes zoom
        // beyond the baseline. The result is in screen pixels at baseline zoom. Example:
        // bounds.left -200, x 300 and factor 2 give 250.
        @Override
        public void onLongPress(MotionEvent e) {
            if (imageSingleTapUpListener != null) {
                imageSingleTapUpListener.onLongPressAt((e.getX() - bounds.left) / getCurrentScaleFactor(), (e.getY() - bounds.top) / getCurrentScaleFactor());
            }
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        // Returning false means flings never move the image.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        // Uses the same mapping as long press; returning true marks the tap as handled.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            logger.info("=========> onSingleTapUp", null);
            if (imageSingleTapUpListener != null) {
                imageSingleTapUpListener.onSingleTapAt((e.getX() - bounds.left) / getCurrentScaleFactor(), (e.getY() - bounds.top) / getCurrentScaleFactor());
                logger.info("onSingleTapUp =========> onImageSingleTapUp", null);
            }
            return true;
        }
    };

    /**
     * Returns null when there are no hint areas.
     */
    public Area getHintSeed() {
        if (hintSeeds != null && hintSeeds.size() > 0) {
            return hintSeeds.get(0);
        } else {
            return null;
        }
    }

    /**
     * No-op base class so animateMatrix can override only onAnimationEnd.
     */
    public class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    }

    public interface ImageTouchListener {
        /**
         * Triggered when ImageView instance is tapped up.
         *
         * @param x The x coordinate of the tap on the image
         * @param y The y coordinate of the tap on the image
         */
        void onSingleTapAt(float x, float y);

        /**
         * Receives coordinates mapped the same way as onSingleTapAt.
         */
        void onLongPressAt(float x, float y);

        /**
         * 缩放手势通知
         * @param detector
         */
        void onZoomChanged(@Nullable ScaleGestureDetector detector);

        /**
         * Receives true when the current scale factor equals 1 exactly; called after every handled
         * touch event.
         */
        void onZoomStateChanged(boolean zoomStateChanged);
        /**
         * 移动状态通知
         * @param moveState
         */
        void onMoveStateChanged(boolean moveState);
    }

    /**
     * Interface for listening callback events from the ImageView onTouch event
     */
    public ImageTouchListener imageSingleTapUpListener;

    /**
     * Notified by fillArea(Area, int) with the seed index.
     */
    public SeedFilledListener imageViewCallBack;

    public void setImageViewCallBack(SeedFilledListener imageViewCallBack) {
        this.imageViewCallBack = imageViewCallBack;
    }

    public interface SeedFilledListener {
        /**
         * Triggered when an area was found and filled
         *
         * @param index The index of the filled area.
         */
        void onSeedFilled(int index);
    }

    /**
     * Sets both pngScale, used for labels and zoomToPoint, and pngMatrix, used for paths, so the
     * two stay in agreement. For example, a scale of 2 doubles paths, label positions and text
     * size.
     */
    public void setPngMatrix(float scale) {
        pngScale = scale;
        pngMatrix.setScale(scale, scale);
    }

    /**
     * The identity matrix until setPngMatrix is called, so paths are drawn unscaled.
     */
    public Matrix pngMatrix = new Matrix();

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 清除已涂色的区域
     */
    public void clearFilledAreas() {
        // Clears only filledAreas; filledSeedInfos and areas are left as they are, so labels of
        // seeds already filled stay hidden.
        filledAreas.clear();
        postInvalidate();
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * When enabled, the next touch events are swallowed without panning or zooming.
     */
    public void setZoomImageViewFixed(boolean enable) {
        zoomImageViewFixed = enable;
    }

    public void setFirstClickItem(boolean isInist) {
    }
}
