/*
 * Registers a model loader so Glide can turn CleanupModel values into InputStreams, and provides a
 * task that empties Glide's caches. Clearing the disk cache must run off the main thread, and
 * clearing memory must run on it, so the task does the disk step in doWork and the memory step in
 * onResult.
 */
package com.rennonix.paintist.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.util.Util;
import app.common.Logger2;
import app.task.BaseAsyncTask;
import lib.paint.core.util.glide.CleanupModel;
import lib.paint.core.util.glide.CleanupModelLoader;

import java.io.InputStream;

public final class MainGlideModule extends com.bumptech.glide.module.AppGlideModule {
    public static final Logger2 logger = new Logger2("FancyCleanGlideModule");

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append adds this loader after any already registered for the CleanupModel-to-InputStream
        // pair rather than replacing them.
        registry.append(CleanupModel.class, InputStream.class, new CleanupModelLoader.Factory());
    }

    /**
     * Clears Glide's disk cache on a background thread,
     * then its memory cache on the main thread.
     */
    public static class CacheClearTask extends BaseAsyncTask {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;

        public CacheClearTask(Context context) {
            // Keeps the application context so the task holds no reference to an activity while it
            // runs.
            appContext = context.getApplicationContext();
        }

        @Override
        public Object doWork(Object[] params) {
            Glide glide = Glide.get(appContext);
            // Throws rather than clearing the disk cache when run on the main thread; Glide.get
            // has already run by then.
            if (!Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            // Clear disk cache on a background thread
            glide.clearDiskCache();
            logger.debug("Clear glide disk cache");
            return null;
        }

        @Override
        public void onResult(Object result) {
            Glide glide = Glide.get(appContext);
            // Throws unless onResult runs on the main thread, which the memory and pool clears
            // below require.
            Util.assertMainThread();
            // Clear memory cache on the main thread
            glide.clearMemory();
            glide.getBitmapPool().clearMemory();
            glide.getArrayPool().clearMemory();
            logger.debug("Clear glide memory cache");
        }
    }
}
