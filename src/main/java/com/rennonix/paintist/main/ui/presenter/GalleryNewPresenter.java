/*
 * Loads the paged artwork feed for the gallery list. Any cached feed is shown through a background
 * LoadPicsTask while a page request to the feeds endpoint goes out over OkHttp. loadArts decides
 * whether paging restarts at page 1. requestAllArts keeps pageNum and totalPages, restoring them
 * from the cached feed file when it continues from an earlier run. Only one feed call is kept: a
 * new request cancels the previous one, and TagContentResponseCallback handles the response.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.prefs.AppUtils;
import app.network.api.ApiClient;
import app.ui.adapter.GalleryAdapter;
import app.presenter.task.TagContentResponseCallback;
import app.ui.view.ArtworkListView;
import app.gallery.list.GalleryListFragment;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.GsonHelper;

import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import app.ui.view.ArtsPresenter;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.TagContentInfo;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryNewPresenter extends AbstractPresenter<ArtworkListView> implements ArtsPresenter {
    public static final Logger2 logger =
            Logger2.getLogger(GalleryNewPresenter.class);
    /**
     * Next page to request, starting at 1. totalPages stays -1 until known; together the two
     * values tell requestAllArts when no pages are left.
     */
    public int pageNum = 1;
    public int totalPages = -1;
    public Call feedCall;

    /**
     * Handler bound to the main looper, so runnables posted through postToMainThread run on the UI
     * thread whichever thread posts them.
     */
    public final MainThreadHandler mainHandler = new MainThreadHandler();
    public static class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }
    }
    public static void postToMainThread(GalleryNewPresenter presenter, Runnable runnable) {
        Handler mainHandler = presenter.mainHandler;
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void loadArts() {
        ArtworkListView view = this.view;
        if (view == null)
            return;

        Context context = view.getContext();
        if (context == null)
            return;

        File tagFile = CacheFiles.getTagFile(context, "feeds");
        String currentTime =
                AppUtils.formatDate(System.currentTimeMillis());
        String modifiedTime =
                AppUtils.formatDate(tagFile.lastModified());
        // The cache counts as stale when the file is missing or its formatted modification time
        // differs from the formatted current time.
        boolean shouldRequestFeeds = !currentTime.equals(modifiedTime)
                || !tagFile.exists();

        // Paging restarts when the total page count is unknown (below 1, as with the initial -1)
        // or the cache is stale. Otherwise the page after the last known one is requested.
        boolean shouldRequestFeedsFromServer = !(totalPages >= 1) || shouldRequestFeeds;

        if (shouldRequestFeeds) {
            view.hideLoading();
        }

        requestAllArts(shouldRequestFeedsFromServer);
    }


    private void requestAllArts(final boolean isRefresh) {
        ArtworkListView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null)
            return;

        // An existing feed cache is shown right away by a background task while the network
        // request below is still pending.
        if (CacheFiles.getTagFile(context, "feeds").exists()) {
            GalleryListFragment.LoadPicsTask loadFeedsTask =
                    new GalleryListFragment.LoadPicsTask(context, "feeds",
                            false);
            loadFeedsTask.listener = feedCallback;
            TaskExecutor.execute(loadFeedsTask, new Void[0]);
        }


        // Request all arts
        logger.debug("requestAllArts");

        // A refresh resets paging. Otherwise, while totalPages is still -1, both counters are
        // restored from the cached feed JSON so paging resumes after the last cached page.
        // Example: a cache holding page 2 of 5 sets pageNum 3 and totalPages 5.
        if (isRefresh) {
            pageNum = 1;
            totalPages = -1;
        } else {
            ArtworkListView v = this.view;
            if (v != null) {
                Context c = v.getContext();
                if (c != null && totalPages == -1) {
                    File feedsFile = new File(CacheFiles.getTagDir(c), "feeds");
                    String jsonText = ColorFillParser
                            .readFileText(feedsFile);
                    TagContentInfo cachedFeeds = GsonHelper.getInstance()
                            .fromJson(jsonText, TagContentInfo.class);
                    if (cachedFeeds != null) {
                        pageNum = cachedFeeds.getPageNum() + 1;
                        totalPages = cachedFeeds.getTotalPages();
                    }
                }
            }
        }

        // pageNum one past totalPages means every page has been fetched, so only the refresh
        // indicator is stopped. With totalPages 5 and pageNum 6 nothing is sent. After a refresh,
        // pageNum 1 never equals 0, so a request is always sent.
        if (pageNum == totalPages + 1) {
            view.setRefreshing(false);
        } else {
            if (feedCall != null) {
                if (!feedCall.isCanceled()) {
                    feedCall.cancel();
                }
                feedCall = null;
            }

            ApiClient apiClient = ApiClient.getInstance(context);

            // Page size comes from remote config key 'app_LoadMorePageSize', is 60 when unset, and
            // is narrowed to int.
            int pageSize = (int) RemoteConfig.getInstance().getLong(
                    "app_LoadMorePageSize", 60L);
            int requestPageNum = pageNum;
            TagContentResponseCallback callback = new TagContentResponseCallback(this, view, isRefresh);
            Uri.Builder builder = Uri.parse(apiClient.getBaseUrl()).buildUpon().appendPath("feeds");
            apiClient.appendCommonParams(builder);
            OkHttpClient httpClient = apiClient.httpClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(builder.appendQueryParameter("page_size", "" + pageSize)
                    .appendQueryParameter("page_num", "" + requestPageNum).build().toString());
            // The call is enqueued asynchronously and stored so that the next request can cancel
            // it.
            Call call = httpClient.newCall(requestBuilder.build());
            call.enqueue(callback);
            feedCall = call;
        }
    }

    public final GalleryListFragment.LoadPicsTask.LoadListener feedCallback =
            new GalleryListFragment.LoadPicsTask.LoadListener() {
                @Override
                public void onStart(String tag) {
                }

                @Override
                public void onLoaded(List<ColorFillInfo> picList,
                                     boolean shouldIncrementPageNum) {
                    // A null or empty cached list leaves the view unchanged. Otherwise each item
                    // is wrapped in a ColorItem and the whole list goes to showArtworks;
                    // shouldIncrementPageNum is not used here.
                    if (picList == null || picList.isEmpty()) {
                        return;
                    }

                    ArtworkListView artworkListView = view;
                    if (artworkListView == null) {
                        return;
                    }

                    List<GalleryAdapter.ColorItem> artworks = new ArrayList<>();
                    for (ColorFillInfo colorFillInfo : picList) {
                        GalleryAdapter.ColorItem artworkItem = new GalleryAdapter.ColorItem(colorFillInfo);
                        artworks.add(artworkItem);
                    }

                    artworkListView.showArtworks(artworks);
                }
            };

    @NonNull
    public final String stripBom(@NonNull String content) {
        if (content.startsWith("\ufeff")) {
            return stripBom(content.substring(1));
        }
        return content;
    }
}
