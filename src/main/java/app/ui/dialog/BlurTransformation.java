/*
 * Glide transformation that hands every decoded bitmap to AppUtils.blurBitmap, passing 30.0F, and
 * returns the blurred copy as the load result.
 */
package app.ui.dialog;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import app.prefs.AppUtils;

public class BlurTransformation extends BitmapTransformation {

    public BlurTransformation(DailyRewardDialog dialog) {
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // The pool and the requested outWidth and outHeight are not consulted, so the output keeps
        // whatever size blurBitmap produces.
        return AppUtils.blurBitmap(toTransform, 30.0F);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

}
