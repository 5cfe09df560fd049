package com.rennonix.paintist.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import c.e.a.e_2;
import c.e.a.i_2;
import c.e.a.u.g_2;
import app.common.Logger2;
import app.task.BaseAsyncTask;
import lib.paint.core.util.glide.CleanupModel;
import lib.paint.core.util.glide.CleanupModelLoader;

import java.io.InputStream;

public final class MainGlideModule extends c.e.a.q.a {
    public static final Logger2 logger = new Logger2("FancyCleanGlideModule");

    @Override
    public void b(@NonNull Context context, @NonNull e_2 glide, i_2 registry) {
        registry.c(CleanupModel.class, InputStream.class, new CleanupModelLoader.Factory());
    }

    /**
     * Clears Glide's disk cache on a background thread,
     * then its memory cache on the main thread.
     */
    public static class CacheClearTask extends BaseAsyncTask {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;

        public CacheClearTask(Context context) {
            // Only the application context is kept, so an activity passed in is not retained while
            // the task runs.
            appContext = context.getApplicationContext();
        }

        @Override
        public Object doWork(Object[] params) {
            e_2 glide = e_2.b(appContext);
            // doWork must run off the main thread; otherwise this guard throws
            // IllegalArgumentException and no cache is cleared.
            if (!c.e.a.u.j_2.g()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            // Clear disk cache on a background thread
            glide.d.g.a().clear();
            logger.debug("Clear glide disk cache");
            return null;
        }

        @Override
        public void onResult(Object result) {
            // Runs after doWork. The class contract puts the memory-cache clearing here on the
            // main thread, so the disk cache is already cleared by then.
            e_2 glide = e_2.b(appContext);
            c.e.a.u.j_2.a();
            // Clear memory cache on the main thread
            ((g_2) glide.f).e(0L);
            glide.e.b();
            glide.i.b();
            logger.debug("Clear glide memory cache");
        }
    }
}
