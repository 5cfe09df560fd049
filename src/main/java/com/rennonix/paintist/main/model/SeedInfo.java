package com.rennonix.paintist.main.model;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The seed of one area: the square (x, y, len x len, in SVG units) where the area's number is
 * drawn. Its x and y also name the area in saved progress (PicDrawInfo points).
 */
public class SeedInfo {
    private final int mX;
    private final int mY;
    private final int mLen;

    public SeedInfo(int x, int y, int len) {
        mX = x;
        mY = y;
        mLen = len;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getLen() {
        return mLen;
    }

    /**
     * The seed of an area. Area ids are "x_y_len" (the border "0_0_0" has none). An id in another
     * form gets a square at the centre of the area's bounds, a third of its smaller side.
     */
    @NonNull
    public static SeedInfo fromArea(@NonNull String id, @Nullable RectF bounds) {
        String[] parts = id.split("_");
        if (parts.length == 3) {
            try {
                return new SeedInfo(Math.round(Float.parseFloat(parts[0])), Math.round(Float.parseFloat(parts[1])),
                        Math.round(Float.parseFloat(parts[2])));
            } catch (NumberFormatException ignored) {
                // not a seed id
            }
        }
        if (bounds == null) {
            return new SeedInfo(0, 0, 0);
        }
        int len = Math.max(1, Math.round(Math.min(bounds.width(), bounds.height()) / 3f));
        return new SeedInfo(Math.round(bounds.centerX() - len / 2f), Math.round(bounds.centerY() - len / 2f), len);
    }

    @Override
    public String toString() {
        return "SeedInfo{" + mX + "," + mY + "," + mLen + '}';
    }
}
