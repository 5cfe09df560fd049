/*
 * Starts one asynchronous HTTP GET for url and relays the save callback's start, progress, error
 * and result hooks to a DownloadCallback. DownloadManager pairs this task with
 * SimpleDownloadCallback.
 */
package app.download;

import android.os.SystemClock;
import android.text.TextUtils;

import app.files.CacheFiles;

import okhttp3.OkHttpClient;

import app.common.Logger2;

import okhttp3.Request;
import okhttp3.Call;

import java.io.File;

/**
 * Same flow as DownloadTask, except that the body goes to FileSaveCallback instead of
 * FileResponseCallback.
 */
public class FileDownloadTask {

    static {
        boolean debugEnabled = Logger2.debugEnabled;
    }

    /**
     * Names the saved file inside the temporary cache directory.
     */
    public String fileName;
    public String url;
    public DownloadCallback callback;

    /**
     * Set by start and compared against in inProgress to hold back early progress updates.
     */
    public long startTime;

    public FileDownloadTask(String url, String fileName, DownloadCallback callback) {
        this.fileName = fileName;
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        // A null or empty url fails through callback.onError without sending a request.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("url be null"));
            }
            return;
        }

        startTime = SystemClock.elapsedRealtime();

        Request requestItem = new Request.Builder().url(url).get().build();

        // Each task builds its own OkHttpClient for its single call.
        Call request = new OkHttpClient().newCall(requestItem);

        HttpDownloadCallback.enqueue(request, new FileSaveCallback(CacheFiles.getCbTempDir(DownloadManager.appContext).getPath(),
                fileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress in [0,1]
                long now = SystemClock.elapsedRealtime();

                // Because startTime stays fixed, this gate only suppresses updates within the
                // first 200 ms after start; everything later passes through.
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
                // The saved File arrives as an Object and is cast back before completion is
                // reported.
                File updateFile = (File) respFile;

                callback.onComplete(updateFile);
            }
        });
    }
}
