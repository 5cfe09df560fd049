/*
 * Runs one asynchronous HTTP GET with OkHttp and writes the body into the temporary cache
 * directory through FileResponseCallback. It forwards start, progress, error and the saved File to
 * a DownloadCallback.
 */
package app.download;

import android.os.SystemClock;
import android.text.TextUtils;

import app.files.CacheFiles;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okhttp3.Request;
import okhttp3.Call;

import java.io.File;

public class DownloadTask {

    public String fileName;
    public String url;
    public DownloadCallback callback;

    public long startTime;

    public DownloadTask(String url, String fileName, DownloadCallback callback) {
        this.fileName = fileName;
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        // An empty or null url reports an error and returns before any request is made; callback
        // is null-checked only here, while the hooks below call it directly.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("url be null"));
            }
            return;
        }

        startTime = SystemClock.elapsedRealtime();

        Request requestItem = new Request.Builder().url(url).get().build();

        Call request = new OkHttpClient().newCall(requestItem);

        // The temporary directory comes from DownloadManager.appContext, and fileName names the
        // file inside it.
        HttpDownloadCallback.enqueue(request, new FileResponseCallback(CacheFiles.getCbTempDir(DownloadManager.appContext).getPath(),
                fileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress in [0,1]
                long now = SystemClock.elapsedRealtime();

                // startTime is never reset, so only updates in the first 200 ms are dropped: one
                // at 150 ms is skipped, while one at 250 ms and every later one are forwarded.
                if (now - startTime > 200) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onBefore(final Request request, final int id) {
                callback.onStart();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Object respFile, int id) {
                File updateFile = (File) respFile;

                callback.onComplete(updateFile);
            }
        });
    }
}
