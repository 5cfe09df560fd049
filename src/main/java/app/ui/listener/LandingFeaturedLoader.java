/*
 * Refreshes the cached featured picture list for the landing screen: it checks the cached tag
 * file's date and, when stale or absent, builds the pictures API URL filtered by the tag and hands
 * it to the download manager with a callback that only logs the outcome.
 */
package app.ui.listener;

import android.net.Uri;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

import java.io.File;

import app.download.DownloadManager;
import app.files.CacheFiles;
import app.network.api.ApiClient;
import app.network.api.TrackingManager;
import app.prefs.AppUtils;
import app.common.Logger2;

public final class LandingFeaturedLoader implements Runnable {
    public final LandingActivity activity;

    public LandingFeaturedLoader(LandingActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isFinishing();
        Logger2 logger = LandingActivity.LOG;

        // The same tag string serves as the query parameter value, the cached file name and the
        // download key.
        String tag = "featured";
        logger.debug("tag name ==> " + tag);

        File tagFile = CacheFiles.getTagFile(activity, tag);
        // Download again when the cached file is missing or was not written today
        if (!AppUtils.formatDate(System.currentTimeMillis()).equals(AppUtils.formatDate(tagFile.lastModified())) || !tagFile.exists()) {
            logger.debug("download file from server ===> " + tag);
            ApiClient api = TrackingManager.getInstance(activity).api;
            Uri.Builder builder = Uri.parse(api.buildPicturesUrl())
                    .buildUpon()
                    .appendQueryParameter("tag", tag);
            // Common query parameters are appended after the tag, so the request carries the
            // shared parameters as well as the tag filter.
            api.appendCommonQuery(builder);
            String url = builder.build().toString();
            // The file goes under the tag directory, named after the tag; results reach
            // LandingDownloadCallback, which only logs them.
            DownloadManager.download(url, tag, false, new File(CacheFiles.getTagDir(activity), tag), new LandingDownloadCallback(activity));
        }
    }
}
