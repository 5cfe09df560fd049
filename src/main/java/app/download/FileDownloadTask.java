package app.download;

import android.os.SystemClock;
import android.text.TextUtils;

import app.files.CacheFiles;

import c.b0.a.a.e.a;

import app.common.Logger2;

import i.e0;
import i.i_2;

import java.io.File;

/**
 * Same flow as DownloadTask, except that the body goes to c.b0.a.a.d.c_2 instead of
 * FileResponseCallback.
 */
public class FileDownloadTask {

    static {
        boolean debugEnabled = Logger2.debugEnabled;
    }

    public String fileName;
    public String url;
    public DownloadCallback callback;

    public long startTime;

    public FileDownloadTask(String url, String fileName, DownloadCallback callback) {
        this.fileName = fileName;
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        // An empty or null url reports onError at once. The handlers below call callback without a
        // null check.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("url be null"));
            }
            return;
        }

        startTime = SystemClock.elapsedRealtime();

        a requestItem = new a(url, null, null, null, 0);

        c.b0.a.a.e.c_2 request = new c.b0.a.a.e.c_2(requestItem);

        request.a(new c.b0.a.a.d.c_2(CacheFiles.getCbTempDir(DownloadManager.appContext).getPath(),
                fileName) {

            @Override
            public void a(float progress, long total, int id) {
                // progress in [0,1]
                long now = SystemClock.elapsedRealtime();

                // Progress is dropped only during the first 200 ms after start(), and passes
                // unfiltered after that.
                if (now - startTime > 200) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void b(final e0 request, final int id) {
                callback.onStart();
            }

            @Override
            public void c(i_2 call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void d(Object respFile, int id) {
                File updateFile = (File) respFile;

                callback.onComplete(updateFile);
            }
        });
    }
}
