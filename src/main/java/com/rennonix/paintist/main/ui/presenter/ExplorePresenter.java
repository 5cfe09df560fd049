/*
 * Drives the explore screen by reading the cached explore JSON on a background task, splitting it
 * into one top group and the remaining groups, and handing the remaining groups to the attached
 * view. showContent loads the cache straight away and downloads a new cache file when
 * shouldStartDownloadTask says so. After that download completes or fails, it loads the groups
 * again. It also starts the greeting-card and challenge-list requests. Both network calls are kept
 * in fields so that a new request, or onDropView, can cancel the one still in flight.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.asset.loader.ChallengeRepository;
import app.asset.loader.GreetingCardHelper;
import app.network.api.ApiClient;
import app.network.api.TrackingManager;
import app.cache.PicDrawInfoDao;
import app.download.DownloadManager;
import app.presenter.task.ExploreChallengeCallback;
import app.presenter.task.ExploreGreetingCardCallback;
import app.ui.view.ExploreGroupView;
import app.ui.view.RefreshView;
import app.files.CacheFiles;
import app.files.ColorFillParser;

import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.Explore;
import com.rennonix.paintist.main.model.ExploreGroup;
import com.rennonix.paintist.main.model.PicDrawInfo;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplorePresenter extends AbstractPresenter<ExploreGroupView> implements RefreshView {
    public static final Logger2 logger = Logger2
            .getLogger(ExplorePresenter.class);

    /**
     * Pending challenge-list request. showContent replaces it after cancelling the previous one,
     * and cancelExploreCall clears it.
     */
    public Call exploreCall;
    /**
     * Pending greeting-card request, handled the same way through cancelGreetingCardCall.
     */
    public Call greetingCardCall;

    /**
     * One listener is shared by every ExploreLoadTask. It reads the presenter's current view only
     * when a task finishes, so a result that arrives after the view is dropped is ignored. Only
     * the non-top groups reach the view; topGroup is received but not shown here.
     */
    public final ExploreLoadTask.ExploreLoadListener loadListener =
            new ExploreLoadTask.ExploreLoadListener() {
                @Override
                public void onLoaded(List<ExploreGroup> exploreGroupList, ExploreGroup topGroup) {
                    ExploreGroupView exploreGroupView = view;
                    if (exploreGroupView == null) {
                        return;
                    }

                    exploreGroupView.showExploreGroups(exploreGroupList);
                }
            };

    @Override
    public void onDropView() {
        // Both pending requests are cancelled so that their callbacks cannot report to a view that
        // is gone.
        cancelGreetingCardCall();
        cancelExploreCall();
    }

    /**
     * Each call starts a fresh ExploreLoadTask. showContent calls it once for whatever is cached
     * and again when a download ends, so the view can receive the groups twice.
     */
    public final void startExploreLoad() {
        ExploreGroupView exploreGroupView = view;
        if (exploreGroupView == null) {
            return;
        }

        // The task keeps only the application context, so the background work does not hold the
        // view's context.
        ExploreLoadTask loadTask = new ExploreLoadTask(exploreGroupView.getContext());
        loadTask.listener = loadListener;
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    /**
     * Cancels the call only if it is not already cancelled, then clears the field. Calling it
     * again, or with nothing pending, does nothing.
     */
    public final void cancelExploreCall() {
        if (exploreCall == null) {
            return;
        }

        if (!exploreCall.isCanceled()) {
            exploreCall.cancel();
        }
        exploreCall = null;
    }

    public final void cancelGreetingCardCall() {
        if (greetingCardCall == null) {
            return;
        }

        if (!greetingCardCall.isCanceled()) {
            greetingCardCall.cancel();
        }
        greetingCardCall = null;
    }

    @Override
    public void showContent() {
        ExploreGroupView exploreGroupView = view;
        if (exploreGroupView == null) {
            return;
        }

        Context context = exploreGroupView.getContext();

        File exploreFile = CacheFiles.getExploreFile(context);
        // Staleness is judged by formatting both the current time and the cache file's
        // modification time with AppUtils.formatDate and comparing the two strings.
        String currentTime = AppUtils.formatDate(System.currentTimeMillis());
        String modifiedTime = AppUtils.formatDate(exploreFile.lastModified());
        // Show the cached data first, reload it once a download finishes
        startExploreLoad();
        // A download is needed when the formatted times differ or the 'is_used_explore_cache' flag
        // is not set. A missing file reports lastModified 0, so its formatted time normally
        // differs from now.
        boolean shouldDownloadExploreData = ExploreLoadTask.shouldStartDownloadTask(currentTime, modifiedTime, context);

        if (shouldDownloadExploreData) {
            ApiClient apiClient = TrackingManager.getInstance(context).api;
            // The URL is the API base URL plus a 'groups' path segment and the client's common
            // query parameters. The response is written into the explore cache file.
            Uri.Builder builder = Uri.parse(apiClient.getBaseUrl()).buildUpon().appendPath("groups");
            apiClient.appendCommonParams(builder);
            String url = builder.build().toString();
            DownloadManager.download(url, "explore", false, CacheFiles.getExploreFile(context), new DownloadManager.Listener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onComplete(File download) {
                    // Records that the cache was filled by a download, then reloads the groups
                    // from the new file.
                    SharedPreferences.Editor editor =
                            AppPrefs.configProxy.getEditor(context);
                    if (editor != null) {
                        editor.putBoolean("is_used_explore_cache", true);
                        editor.apply();
                    }

                    startExploreLoad();
                }

                @Override
                public void onFailed(String failedReason) {
                    // On failure the existing cache is loaded again, so the view still gets
                    // whatever the file holds.
                    logger.error("downloadFailed: =======>" + failedReason, null);
                    startExploreLoad();
                }
            });
        }

        // Request greeting card info
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The greeting-card request is made only when the remote config flag built from
        // 'app_ShouldRequestGreetingCardInfo' is true. It defaults to false.
        boolean shouldShowXmasBanner = remoteConfig.getBoolean(
                remoteConfig.buildKey("app_ShouldRequestGreetingCardInfo"), false);
        if (shouldShowXmasBanner) {
            ExploreGroupView exploreView = view;
            if (exploreView != null) {
                Context exploreContext = exploreView.getContext();
                if (exploreContext != null) {
                    // The earlier greeting-card call is cancelled before the new one is stored, so
                    // only the latest request can report to the view.
                    cancelGreetingCardCall();
                    greetingCardCall = GreetingCardHelper.SingletonHolder.INSTANCE.requestGreetingCardList(exploreContext, new ExploreGreetingCardCallback(this, exploreView, exploreContext));
                }
            }
        }

        // Request challenge list
        ExploreGroupView exploreView = view;
        if (exploreView != null) {
            Context exploreContext = exploreView.getContext();
            if (exploreContext != null) {
                // Same rule for the challenge list: the previous call is cancelled before the new
                // one replaces it.
                cancelExploreCall();
                exploreCall = ChallengeRepository.SingletonHolder.INSTANCE
                        .requestChallengeList(exploreContext, new ExploreChallengeCallback(this, exploreView));
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Background loader that reads and parses the cached explore file off the main thread and
     * delivers the groups on the main thread through listener. Its result has two elements: index
     * 0 is a singleton list holding the top group, and index 1 holds the remaining groups. A null
     * result means there is nothing to show.
     */
    public static class ExploreLoadTask
            extends AsyncTask<Void, Void, List<List<ExploreGroup>>> {

        @SuppressLint("StaticFieldLeak")
        public final Context appContext;

        /**
         * Must be set before execution; onPostExecute skips delivery when it is null.
         */
        public ExploreLoadListener listener;

        public ExploreLoadTask(Context context) {
            appContext = context.getApplicationContext();
        }

        public interface ExploreLoadListener {
            void onLoaded(List<ExploreGroup> exploreGroupList, ExploreGroup topGroup);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener == null) {
                return;
            }
        }

        @Override
        public List<List<ExploreGroup>> doInBackground(Void[] voids) {
            // Fields are read with opt* accessors, so a missing field becomes 0, an empty string
            // or null instead of throwing. A JSONException while parsing turns into a null result.
            File exploreFile = CacheFiles.getExploreFile(appContext);
            ArrayList<ExploreGroup> parsedGroups = new ArrayList<>();
            String exploreJson = ColorFillParser.readFileText(exploreFile);
            Explore explore;
            try {
                JSONObject exploreObject = new JSONObject(exploreJson);
                String resourceBaseUrl = exploreObject.optString("resource_base_url");
                int parsedTopGroupId = exploreObject.optInt("top_group_id");
                JSONArray itemGroups = exploreObject.optJSONArray("item_groups");
                if (itemGroups != null) {
                    for (int i = 0; i < itemGroups.length(); i++) {
                        JSONObject groupObject = (JSONObject) itemGroups.opt(i);
                        int groupId = groupObject.optInt("group_id");
                        String groupTitle = groupObject.optString("group_title");
                        String groupSubtitle = groupObject.optString("group_subtitle");
                        String groupCoverImageUrl = groupObject.optString("group_cover_image_url");
                        JSONArray groupItems = groupObject.optJSONArray("group_items");
                        ArrayList<ColorFillInfo> colorFillInfoList = new ArrayList<>();
                        if (groupItems != null) {
                            for (int j = 0; j < groupItems.length(); j++) {
                                colorFillInfoList.add(ColorFillParser.parseColorFillInfo(resourceBaseUrl, (JSONObject) groupItems.opt(j)));
                            }
                        } else {
                            // A group without group_items is still added, with an empty item list.
                            // The problem is logged and the whole JSON text is recorded to
                            // Crashlytics.
                            ColorFillParser.logger.error("getExploreGroupInfo ===> parse group_items null", null);
                            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(exploreJson));
                        }
                        parsedGroups.add(new ExploreGroup(groupId, groupTitle, groupSubtitle, groupCoverImageUrl, colorFillInfoList));
                    }
                } else {
                    // Without item_groups no groups are parsed, so the empty-list check below
                    // returns null.
                    ColorFillParser.logger.error("getExploreGroupInfo ===> parse item_groups null", null);
                    FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(exploreJson));
                }
                explore = new Explore(resourceBaseUrl, parsedTopGroupId, parsedGroups);
            } catch (JSONException e) {
                e.printStackTrace();
                explore = null;
            }
            if (explore == null) {
                return null;
            }

            List<List<ExploreGroup>> result = new ArrayList<>();

            int topGroupId = explore.getTopGroupId();
            List<ExploreGroup> exploreGroupList = explore.getExploreGroupList();
            // With no groups there is no top group to pick, so the task returns null and
            // onPostExecute delivers nothing.
            if (exploreGroupList.size() == 0) {
                return null;
            }

            ExploreGroup topGroup = null;
            // The top group is the one whose id equals top_group_id. The loop breaks right after
            // removing it, because continuing a for-each over a list changed this way would throw
            // ConcurrentModificationException. Example: top_group_id 7 with groups 3, 7, 9 gives
            // top 7 and remaining 3, 9.
            for (ExploreGroup exploreGroup : exploreGroupList) {
                if (topGroupId == exploreGroup.getGroupId()) {
                    topGroup = exploreGroup;
                    exploreGroupList.remove(topGroup);
                    break;
                }
            }

            // With no match, for example when top_group_id is absent and read as 0, the first
            // group becomes the top. Groups 3, 7, 9 then give top 3 and remaining 7, 9. The
            // remaining list may end up empty.
            if (topGroup == null){
                topGroup = exploreGroupList.get(0);
                exploreGroupList.remove(0);
            }

            // Merges saved drawing progress into the remaining groups' items. A stored record with
            // a zero total seed count is skipped. For every other record, each item with the same
            // id gets its current count set to the number of stored points and its total set to
            // the seed count.
            PicDrawInfoDao picDrawInfoDao = new PicDrawInfoDao(appContext);
            List<PicDrawInfo> picDrawInfoList = picDrawInfoDao.loadAll();
            for (PicDrawInfo picDrawInfo : picDrawInfoList) {
                if (picDrawInfo.getTotalSeedCount() == 0) {
                    continue;
                }
                for (ExploreGroup exploreGroup : exploreGroupList) {
                    // Update progress
                    for (ColorFillInfo colorFillInfo : exploreGroup.getColorFillInfoList()) {
                        if (colorFillInfo.getId().equals(picDrawInfo.getId())) {
                            colorFillInfo.setCurrentCount(picDrawInfo.getPointList().size());
                            colorFillInfo.setTotalCount(picDrawInfo.getTotalSeedCount());
                        }
                    }
                }
            }

            // Index 0 wraps the top group in an immutable singleton list and index 1 is the
            // remaining list; onPostExecute reads them in this order.
            result.add(Collections.singletonList(topGroup));
            result.add(exploreGroupList);
            return result;
        }

        @Override
        public void onPostExecute(List<List<ExploreGroup>> value) {
            super.onPostExecute(value);
            // A null result (unparsable JSON or no groups) ends delivery without touching the
            // view.
            if (value == null) {
                return;
            }

            if (listener == null) {
                return;
            }

            ExploreGroup topGroup = value.get(0).get(0);
            List<ExploreGroup> groupList = value.get(1);
            listener.onLoaded(groupList, topGroup);
        }

        /**
         * Returns true when the formatted times differ, or when the 'main' preferences do not hold
         * a true 'is_used_explore_cache'. It returns false only when both checks say the cache is
         * current.
         */
        public static boolean shouldStartDownloadTask(String currentTime, String modifiedTime, Context context) {
            if (!currentTime.equals(modifiedTime)) {
                return true;
            }

            SharedPreferences prefs =
                    context.getSharedPreferences("main", Context.MODE_PRIVATE);
            if (prefs == null || !prefs.getBoolean("is_used_explore_cache", false)) {
                return true;
            }

            return false;
        }
    }
}
