/*
 * Bundles one drawable region: a string index, an id, a color int, its bounds, its outline path
 * and the paint used to draw it. Values are set once in the constructor and only read back, since
 * there are no setters.
 */
package com.rennonix.paintist.main.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Area {
    private String mIndex;
    private String mId;
    private int mColor;
    private RectF mRectF;
    private Path mPath;
    private Paint mPaint;

    /**
     * Stores the RectF, Path and Paint references as given, so changes made to them by the caller
     * or through the getters show in this Area.
     */
    public Area(String index, String id, int color, RectF rectF, Path path, Paint paint) {
        mIndex = index;
        mId = id;
        mColor = color;
        mRectF = rectF;
        mPath = path;
        mPaint = paint;
    }

    public int getColor() {
        return mColor;
    }

    public String getId() {
        return mId;
    }

    public String getIndex() {
        return mIndex;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Path getPath() {
        return mPath;
    }

    public RectF getRectF() {
        return mRectF;
    }

    @Override
    public String toString() {
        return "Area{" +
                "mIndex='" + mIndex + '\'' +
                ", mColor=" + mColor +
                ", mId='" + mId + '\'' +
                ", mRectF=" + mRectF +
                ", mPath=" + mPath +
                ", mPaint=" + mPaint +
                '}';
    }
}
