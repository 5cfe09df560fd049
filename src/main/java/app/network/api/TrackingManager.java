/*
 * Sends usage, ad, tool and picture-feedback reports to the server without blocking the caller.
 * One shared instance holds the ApiClient singleton. Each reporting method packs its arguments
 * into a task and either starts it on a new Thread or hands it to TaskExecutor, so it returns at
 * once and no result comes back. The push-list refresh first checks a stored timestamp and skips
 * the fetch when the last refresh is recent. Several public methods only forward to another one
 * with the same arguments.
 */
package app.network.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.TaskExecutor;

public class TrackingManager {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile TrackingManager instance;

    public ApiClient api;

    /**
     * Only the first call's context builds the instance; later calls ignore their context
     * argument.
     */
    public static TrackingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager(context);
                }
            }
        }
        return instance;
    }

    public TrackingManager(Context context) {
        api = ApiClient.getInstance(context);
    }

    public void refreshLocalPushList(){
        long now = System.currentTimeMillis();
        // The last refresh time comes from the "main" preferences and counts as 0 when absent, so
        // the first call always fetches. A refresh 7 hours ago gives 25,200,000 ms, above the
        // 21,600,000 ms limit, and triggers a fetch. Nothing in this method writes that time.
        SharedPreferences prefs = api.appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
        // refresh at most once every 6 hours
        if (now - (prefs != null ? prefs.getLong("local_push_refresh_time", 0L) : 0L) > 21600000L) {
            new Thread(new FetchLocalPushTask(api)).start();
        } else {
            ApiClient.LOG.debug("local push list data no need to be refresh");
        }
    }

    public void uploadData(final String itemId, final String status, final int progress, @NonNull String openFrom) {
        ApiClient.LOG.debug("post data to server");
        new Thread(new TrackPaintTask(api, openFrom, itemId, status, progress)).start();
    }

    public void trackPaintViewRewardAds(final String itemId, @NonNull String adsSource, @NonNull String place) {
        ApiClient.LOG.debug("post trackPaintViewRewardAds data to server, itemId: " + itemId + " ads_source:" + adsSource);
        new Thread(new TrackViewAdsTask(api, itemId, adsSource, "reward_video", place)).start();
    }

    // The reward-ad view report under the names other screens use
    public void trackRewardScene(final String itemId, @NonNull String adsSource, @NonNull String place) {
        trackPaintViewRewardAds(itemId, adsSource, place);
    }

    public void trackUnlock(final String itemId, @NonNull String adsSource, @NonNull String place) {
        trackPaintViewRewardAds(itemId, adsSource, place);
    }

    public void trackDislike(@NonNull final String action, @Nullable String itemId) {
        dislikePicture(action, itemId);
    }

    public void trackPaintToolUsage(final String itemId, @NonNull String toolType, int remainCount, @NonNull String openFrom) {
        ApiClient.LOG.debug("post trackPaintToolUsage data to server, itemId: " + itemId + " toolType:" + toolType
                + " remainCount:" + remainCount);
        new Thread(new TrackToolActionTask(api, itemId, toolType, remainCount, openFrom)).start();
    }

    public void likePicture(@NonNull final String itemId, @Nullable String openFrom) {
        if (api != null) {
            String from = openFrom == null ? "" : openFrom;
            String url = ApiClient.getPictureServerUrl(api.appContext) + "/v2/pictures/like_pic";
            // A null openFrom is sent as an empty string, and the request runs on TaskExecutor
            // rather than on a new thread.
            TaskExecutor.execute(new ItemActionTask(api, from, itemId, url));
        }
    }


    public void dislikePicture(@NonNull final String itemId, @Nullable String openFrom) {
        if (api != null) {
            String from = openFrom == null ? "" : openFrom;
            String url = ApiClient.getPictureServerUrl(api.appContext) + "/v2/pictures/dislike_pic";
            TaskExecutor.execute(new ItemActionTask(api, from, itemId, url));
        }
    }

}
