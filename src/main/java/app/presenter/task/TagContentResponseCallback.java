/*
 * Handles the OkHttp response for a tag's picture list and merges it into a JSON cache file named
 * "feeds". A failed call, bad status or unreadable body posts a no-network task through
 * GalleryNewPresenter.postToMainThread. Otherwise the cached file is parsed, cleared on refresh,
 * updated with the server's paging fields and pictures, and written back, and the presenter's
 * pageNum and totalPages follow the merged result. The callback then posts GalleryFeedsCacheTask
 * on the presenter's main handler so the list is reloaded from the cache.
 */
package app.presenter.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.GsonHelper;
import app.ui.view.ArtworkListView;
import app.util.MessageHelper;

import com.google.gson.JsonSyntaxException;

import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.model.TagContentInfo;
import com.rennonix.paintist.main.ui.presenter.GalleryNewPresenter;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class TagContentResponseCallback implements Callback {
    public final GalleryNewPresenter presenter;
    public final ArtworkListView view;
    /**
     * When true, cached pictures are dropped and replaced by this response's page instead of
     * having it appended.
     */
    public final boolean refresh;

    public TagContentResponseCallback(GalleryNewPresenter presenter, ArtworkListView view, boolean refresh) {
        this.presenter = presenter;
        this.view = view;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        final StringBuilder stringBuilder = MessageHelper.newStringBuilder("requestTagContent ===> ");
        MessageHelper.logIoException(e, stringBuilder, GalleryNewPresenter.logger, null);
        // OkHttp runs this callback off the main thread, so the view change is posted rather than
        // made here.
        GalleryNewPresenter.postToMainThread(presenter, new GalleryRetryTask(view));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        GalleryNewPresenter.logger.debug("requestTagContent ===> onResponse");

        ResponseBody body = response.body();
        // Only status 200 counts as success; a present body is closed before returning so the
        // connection is released.
        if (body == null || response.code() != 200) {
            GalleryNewPresenter.logger.error("requestTagContent ===> response error", null);
            if (body != null) {
                body.close();
            }
            GalleryNewPresenter.postToMainThread(presenter, new GalleryRefreshTask(view));
            return;
        }

        String json;

        try {
            json = body.string();
        } catch (IOException e) {
            final StringBuilder stringBuilder = MessageHelper.newStringBuilder("requestTagContent ===> ");
            MessageHelper.logIoException(e, stringBuilder, GalleryNewPresenter.logger, null);
            GalleryNewPresenter.postToMainThread(presenter, new GalleryReloadTask(view));
            return;
        }

        GalleryNewPresenter presenter = this.presenter;
        boolean refresh = this.refresh;

        // The presenter's current view is used from here on, not the one given to the constructor;
        // if it is gone, the method returns with nothing posted and no file written.
        ArtworkListView presenterView = presenter.view;
        if (presenterView == null) {
            return;
        }

        final Context readContext = presenterView.getContext();
        if (readContext == null) {
            return;
        }

        if (TextUtils.isEmpty(json)) {
            GalleryNewPresenter.logger.warn("requestTagContent ===> TextUtils.isEmpty(json)", null);
            GalleryNewRetryTask retryTask = new GalleryNewRetryTask(presenterView);
            // A null main handler drops the task silently; the same holds for every post below.
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(retryTask);
            }
            return;
        }

        // The cache file lives in the tag directory under the same name "feeds" that
        // GalleryFeedsCacheTask passes to LoadPicsTask.
        File localFile = new File(CacheFiles.getTagDir(readContext), "feeds");
        TagContentInfo localInfo = null;
        try {
            localInfo = GsonHelper.getInstance().fromJson(ColorFillParser.readFileText(localFile), TagContentInfo.class);
        } catch (JsonSyntaxException e) {
            GalleryNewPresenter.logger.error(MessageHelper.newStringBuilder("updateTagContentFile parser local json error: ").append(e.getMessage()).toString(), null);
            // A cache file that fails to parse is deleted, and merging continues from an empty
            // TagContentInfo.
            if (localFile.exists()) {
                GalleryNewPresenter.logger.debug("updateTagContentFile ===> result: " + localFile.delete());
            }
        }
        if (localInfo == null) {
            localInfo = new TagContentInfo();
        }

        List<PictureItemInfo> localInfoPictureItemInfoList = localInfo.getPictureItemInfoList();
        if (localInfoPictureItemInfoList == null) {
            localInfoPictureItemInfoList = new ArrayList<>();
            localInfo.setPictureItemInfoList(localInfoPictureItemInfoList);
        }
        // E.g. with 20 cached pictures and a page of 10, refresh leaves 10, otherwise 30.
        if (refresh) {
            localInfoPictureItemInfoList.clear();
        }

        TagContentInfo httpInfo = null;
        try {
            GsonHelper gsonHelper = GsonHelper.getInstance();
            // Whitespace is trimmed before the check, so leading blanks don't hide a byte order
            // mark.
            String trimmedJson = json.trim();
            // a leading byte order mark is cut off before parsing
            httpInfo = gsonHelper.fromJson(trimmedJson.startsWith("\ufeff") ? presenter.stripBom(trimmedJson.substring(1)) : trimmedJson, TagContentInfo.class);
        } catch (JsonSyntaxException e) {
            GalleryNewPresenter.logger.error(MessageHelper.newStringBuilder("updateTagContentFile parser http json error: ").append(e.getMessage()).toString(), null);
        }

        // If the response fails to parse, the file is still rewritten unchanged, except on refresh,
        // where the cache is kept and nothing is written.
        if (httpInfo != null) {
            // Empty URLs from the server leave the cached values in place.
            if (!TextUtils.isEmpty(httpInfo.getResourceBaseUrl())) {
                localInfo.setResourceBaseUrl(httpInfo.getResourceBaseUrl());
            }
            if (!TextUtils.isEmpty(httpInfo.getTagCoverImageUrl())) {
                localInfo.setTagCoverImageUrl(httpInfo.getTagCoverImageUrl());
            }
            // Paging fields are always copied from the server, with no emptiness check like the
            // URLs have.
            localInfo.setTotalPages(httpInfo.getTotalPages());
            localInfo.setPageSize(httpInfo.getPageSize());
            localInfo.setPageNum(httpInfo.getPageNum());
            // The next page to request is one past the server's page, e.g. pageNum 3 sets
            // presenter.pageNum to 4.
            presenter.pageNum = localInfo.getPageNum() + 1;
            presenter.totalPages = localInfo.getTotalPages();
            if (httpInfo.getPictureItemInfoList() != null) {
                localInfo.getPictureItemInfoList().addAll(httpInfo.getPictureItemInfoList());
            }
        }


        String outJson = httpInfo == null && refresh ? null : GsonHelper.getInstance().toJson(localInfo);
        // When there is nothing to write, the no-network task is posted and the feed reload at the
        // end is skipped.
        if (TextUtils.isEmpty(outJson)) {
            GalleryNewPresenter.logger.warn("updateTagContentFile ===> TextUtils.isEmpty(ownedInfo)", null);
            GalleryNewRefreshTask refreshTask = new GalleryNewRefreshTask(presenterView);
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(refreshTask);
            }
            return;
        }

        BufferedWriter writer = null;
        try {
            // FileOutputStream truncates the file, so the merged JSON replaces it entirely;
            // OutputStreamWriter without a charset uses the platform default.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(localFile)));
            writer.write(outJson);
            writer.flush();
        } catch (IOException e) {
            // After a write failure the reload task is posted, yet the method still goes on to
            // post the feed reload below.
            GalleryNewPresenter.logger.error("updateTagContentFile ===> " + e.getMessage(), null);
            GalleryNewReloadTask reloadTask = new GalleryNewReloadTask(presenterView);
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.post(reloadTask);
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    final StringBuilder stringBuilder = MessageHelper.newStringBuilder("requestTagContent ===> ");
                    MessageHelper.logIoException(e, stringBuilder, GalleryNewPresenter.logger, null);
                }
            }
        }

        // Reached after a successful write or a failed one; GalleryFeedsCacheTask starts
        // LoadPicsTask for "feeds" with feedCallback as listener.
        GalleryFeedsCacheTask cacheTask = new GalleryFeedsCacheTask(presenter, readContext);
        Handler handler = presenter.mainHandler;
        if (handler != null) {
            handler.post(cacheTask);
        }
    }
}
