/*
 * Loads the event list for an EventView. setProgressVisible first shows the cached event file,
 * then, unless the cache is from today and the cache flag is set, fetches the event list with
 * OkHttp, writes the body over the same file and shows it again. handleEventResponse parses the
 * JSON and posts a display task or one of several error tasks. Because OkHttp callbacks run off
 * the main thread, all view work goes through postToMainThread and a main-looper MainHandler.
 * onDetachView drops pending posts and cancels the in-flight call.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.file.AppForegroundChecker;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.network.api.ApiClient;
import app.presenter.task.EventErrorTask;
import app.presenter.task.EventOwnerErrorTask;
import app.presenter.task.EventOwnerIoErrorTask;
import app.presenter.task.EventRetryErrorTask;
import app.presenter.task.GalleryListLoadTask;
import app.ui.view.EventView;
import app.ui.view.ProgressView;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.FileDownloader;
import app.files.GsonHelper;

import com.rennonix.paintist.main.model.EventInfo;
import com.rennonix.paintist.main.model.EventResponseInfo;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class EventPresenter extends AbstractPresenter<EventView>
        implements ProgressView {
    public final static Logger2 logger =
            Logger2.forClass(EventPresenter.class);
    /**
     * Created lazily in postToMainThread and cleared on detach; both methods are synchronized on
     * the presenter.
     */
    public MainHandler handler;
    /**
     * The in-flight request; cancelCall cancels it and clears the field.
     */
    public okhttp3.Call call;

    @Override
    public synchronized void onDetachView() {
        if (this.handler != null) {
            // Passing null removes every pending Runnable, so no task runs against a detached
            // view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        cancelCall();
    }

    /**
     * Always shows the error state, and also the empty state when the download did not finish.
     */
    public final void updateLoadingState(boolean isDownloadFinished) {
        EventView view = this.view;
        if (view == null) return;
        view.showError();
        if (!isDownloadFinished) {
            view.showEmpty();
        }
    }

    public final synchronized void postToMainThread(@NonNull Runnable r) {
        // After the view is gone, posts are dropped instead of creating a new handler.
        if (this.view == null) {
            return;
        }
        if (handler == null) {
            handler = new MainHandler();
        }
        handler.post(r);
    }

    public final void handleEventResponse(@NonNull Context context, @NonNull EventView view, @Nullable String result, boolean hasUpdated) {
        EventResponseInfo info = GsonHelper.getInstance().fromJson(result, EventResponseInfo.class);
        if (info == null) {
            logger.error("requestEvents ===> info == null", null);
            // Unparseable or missing JSON posts a retry error, a missing item list posts a plain
            // error, and otherwise a GalleryListLoadTask shows the list.
            postToMainThread(new EventRetryErrorTask(this, context, hasUpdated));
            return;
        }
        List<EventInfo> list = info.getActivity_items();
        if (list == null) {
            logger.error("requestEvents ===> list == null", null);
            postToMainThread(new EventErrorTask(this, context, hasUpdated));
        } else {
            postToMainThread(new GalleryListLoadTask(view, list));
        }
    }

    public final void cancelCall() {
        if (call == null) {
            return;
        }
        if (!call.isCanceled()) {
            call.cancel();
        }
        call = null;
    }

    @Override
    public void setProgressVisible(boolean hasUpdated) {
        EventView view = this.view;
        if (view == null) return;
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The same file the network response is later written to.
        File eventFile = new File(CacheFiles.getDataDir(context), "event");
        String nowDate = AppUtils.formatDate(System.currentTimeMillis());
        String cacheDate = AppUtils.formatDate(eventFile.lastModified());
        String result = ColorFillParser.readFileText(eventFile);
        // Cached content is always shown first, with hasUpdated passed as true whatever the
        // argument is.
        handleEventResponse(context, view, result, true);
        // The network is skipped only when the cache was modified today and the cache flag is set.
        if (nowDate.equals(cacheDate)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            if (sharedPreferences != null && sharedPreferences.getBoolean("is_used_tag_event_cache", false)) {
                return;
            }
        }
        if (!AppForegroundChecker.isNetworkAvailable(context)) {
            AppUtils.showToast(context, context.getString(R.string.network_error));
            SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean usedEventCache = sharedPreferences != null
                    && sharedPreferences.getBoolean("is_used_tag_event_cache", false);
            // Offline with the flag set and hasUpdated false, this passes false and the empty
            // state is shown too; in every other case only the error state.
            updateLoadingState(!(usedEventCache && !hasUpdated));
            return;
        }
        // Any earlier request is cancelled before the new one is queued.
        cancelCall();
        ApiClient eventService = ApiClient.getInstance(context);
        okhttp3.Callback callback = new EventCallback(this) {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                // Here this is the callback, which the error tasks take in place of the presenter.
                postToMainThread(new EventOwnerIoErrorTask(this, context, e, hasUpdated));
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) throws IOException {
                logger.info("requestEvents ===> onResponse");
                final ResponseBody body = response.body();
                if (body == null || response.code() != 200) {
                    logger.error("requestEvents ===> response error", null);
                    // The response is closed before returning, since its body is not read.
                    response.close();
                    postToMainThread(new EventOwnerErrorTask(this, context, hasUpdated));
                    return;
                }
                // The body is written to the cache file and read back, so the next cached load
                // sees the same data.
                FileDownloader.downloadFile(body, eventFile);
                String result = ColorFillParser.readFileText(eventFile);
                handleEventResponse(context, view, result, hasUpdated);
                SharedPreferences.Editor editor = AppPrefs.config.edit(context);
                if (editor != null) {
                    // Set after every response with a body and code 200, even when its JSON then
                    // fails to parse.
                    editor.putBoolean("is_used_tag_event_cache", true);
                    editor.apply();
                }
            }
        };
        OkHttpClient httpClient = eventService.httpClient;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiClient.buildBaseUrl(eventService.host) + "/v2/activity/news");
        okhttp3.Call resultCall = httpClient.newCall(requestBuilder.build());
        resultCall.enqueue(callback);
        // Stored so cancelCall and onDetachView can cancel the request.
        this.call = resultCall;
    }

    /**
     * The event download callback; the error tasks reach the presenter through it.
     */
    public abstract static class EventCallback implements okhttp3.Callback {
        public final EventPresenter presenter;

        public EventCallback(EventPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread from any calling thread.
     */
    public static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }
}
