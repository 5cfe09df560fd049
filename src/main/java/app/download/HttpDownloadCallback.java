/*
 * Delivers one okhttp3 request's outcome to the main thread. enqueue posts onBefore to the shared
 * main-thread handler, then hands the call to okhttp. okhttp calls onFailure or onResponse on its
 * own thread, and each ends by posting one of three runnables (before, error, result) that call
 * the matching hook with id 0. The body is parsed on the okhttp thread, and only the parsed object
 * crosses to the main thread.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp3 callback for one GET download. The body is turned into a result on the okhttp thread by
 * parseNetworkResponse; onBefore, inProgress, onError and onResponse run on the main thread.
 */
public abstract class HttpDownloadCallback implements Callback {

    /**
     * Built on the main looper, so it can be created on any thread; every instance posts through
     * this one queue.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports onBefore, then enqueues call with this callback.
     */
    public static void enqueue(Call call, HttpDownloadCallback callback) {
        // Posting before the call starts puts onBefore ahead, in the same queue, of any error or
        // result the okhttp thread posts later.
        mainHandler.post(new BeforeRunnable(callback, call.request()));
        call.enqueue(callback);
    }

    public void inProgress(float progress, long total, int id) {
    }

    public void onBefore(Request request, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);

    /**
     * Runs on the okhttp thread and returns what onResponse receives.
     */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network failures reach the caller as onError on the main thread.
        mainHandler.post(new ErrorRunnable(this, call, e));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            // A canceled call or a non-2xx code is an error and the body is not read.
            if (call.isCanceled()) {
                mainHandler.post(new ErrorRunnable(this, call, new IOException("Canceled!")));
                return;
            }
            if (!response.isSuccessful()) {
                mainHandler.post(new ErrorRunnable(this, call,
                        new IOException("request failed, response's code is: " + response.code())));
                return;
            }
            // The id is always 0, so callers can't tell requests apart by it.
            Object result = parseNetworkResponse(response, 0);
            mainHandler.post(new ResultRunnable(this, result));
        } catch (Exception e) {
            // A throw from parseNetworkResponse becomes onError, so onResponse(Object, int) is
            // never called for that request.
            mainHandler.post(new ErrorRunnable(this, call, e));
        } finally {
            // Runs on every path, early returns included, so the parsed result must not still need
            // to read the body.
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    /**
     * Carries the request to the main thread for onBefore.
     */
    public static class BeforeRunnable implements Runnable {
        public final HttpDownloadCallback callback;
        public final Request request;

        public BeforeRunnable(HttpDownloadCallback callback, Request request) {
            this.callback = callback;
            this.request = request;
        }

        @Override
        public void run() {
            callback.onBefore(request, 0);
        }
    }

    /**
     * Carries the call and exception to the main thread for onError.
     */
    public static class ErrorRunnable implements Runnable {
        public final HttpDownloadCallback callback;
        public final Call call;
        public final Exception exception;

        public ErrorRunnable(HttpDownloadCallback callback, Call call, Exception exception) {
            this.callback = callback;
            this.call = call;
            this.exception = exception;
        }

        @Override
        public void run() {
            callback.onError(call, exception, 0);
        }
    }

    /**
     * Carries the parsed result to the main thread for onResponse.
     */
    public static class ResultRunnable implements Runnable {
        public final HttpDownloadCallback callback;
        public final Object result;

        public ResultRunnable(HttpDownloadCallback callback, Object result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            callback.onResponse(result, 0);
        }
    }
}
