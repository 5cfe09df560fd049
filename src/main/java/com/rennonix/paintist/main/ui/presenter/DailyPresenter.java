/*
 * Fills the daily screen from cached files that downloads refresh. showRefreshing shows the daily
 * list from cache at once through a RecommendLoadTask and, when the cache was not modified today,
 * downloads a fresh copy and runs the task again whether the download succeeds or fails. The task
 * parses the list in the background, merges drawing progress from PicDrawInfoDao and groups
 * pictures by publish month for view.showMonthGroups. showEmpty shows a valid cached
 * recommendation, then always downloads a new one and re-shows the cache when that ends.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.common.Logger2;
import app.common.TaskExecutor;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.prefs.AppUtils;
import app.network.api.ApiClient;
import app.network.api.TrackingManager;
import app.cache.PicDrawInfoDao;
import app.download.DownloadManager;
import app.ui.view.DailyRecommendView;
import app.ui.view.ExploreView;
import app.files.CacheFiles;
import app.files.ColorFillParser;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.DailyRecommend;
import com.rennonix.paintist.main.model.MonthGroup;
import com.rennonix.paintist.main.model.PicDrawInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyPresenter extends AbstractPresenter<DailyRecommendView>
        implements ExploreView {
    public final static Logger2 logger =
            Logger2.forClass(DailyPresenter.class);

    /**
     * Shared by every RecommendLoadTask this presenter starts.
     */
    public RecommendLoadTask.Listener callback = new RecommendLoadTask.Listener() {
        @Override
        public void onLoadStart() {
        }

        @Override
        public void onLoadComplete(List<MonthGroup> monthGroups) {
            DailyRecommendView view = DailyPresenter.this.view;
            if (view == null) return;
            view.showMonthGroups(monthGroups);
        }
    };

    @Override
    public void showRefreshing() {
        DailyRecommendView view = this.view;
        if (view == null) return;

        Context context = view.getContext();
        File dailyFile = CacheFiles.getDailyFile(context);
        long currentTimeMillis = System.currentTimeMillis();
        String nowDate = AppUtils.formatDate(currentTimeMillis);
        // File.lastModified gives 0 for a missing file, so with no cache the dates differ and the
        // download runs.
        String dailyDate = AppUtils.formatDate(dailyFile.lastModified());
        // Started before the date check so the cached list appears even when a download follows.
        startRecommendTask();
        if (nowDate.equals(dailyDate)) return;
        ApiClient api = TrackingManager.getInstance(context).api;
        Uri.Builder builder = Uri.parse(api.getBaseUrl()).buildUpon().appendPath("daily");
        api.appendCommonParams(builder);
        String dailyUrl = builder.build().toString();
        DownloadManager.Listener downloadCallback = new DownloadManager.Listener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(File file) {
                // A second task re-parses the freshly written file.
                startRecommendTask();
            }

            @Override
            public void onFailed(String message) {
                logger.error("downloadFailed: =======>" + message, null);
                // After a failure the list is rebuilt from whatever cache is left.
                startRecommendTask();
            }

            @Override
            public void onProgress(float max) {
            }
        };
        DownloadManager.download(dailyUrl, "daily", false,
                CacheFiles.getDailyFile(context),
                downloadCallback
        );
    }

    /**
     * Earlier tasks are not cancelled, so every task that completes calls showMonthGroups.
     */
    public final void startRecommendTask() {
        DailyRecommendView view = this.view;
        if (view == null) return;
        RecommendLoadTask task = new RecommendLoadTask(view.getContext());
        task.listener = callback;
        TaskExecutor.execute(task, new Void[0]);
    }

    public final void showCachedRecommend() {
        DailyRecommendView view = this.view;
        if (view == null) return;
        File dailyRecommendFile = CacheFiles.getDailyRecommendFile(view.getContext());
        logger.debug("=== parseDailyTitleJson");
        DailyRecommend dailyRecommend = ColorFillParser.parseDailyRecommend(dailyRecommendFile);
        // A recommendation with an empty picture list is logged and not shown.
        if (dailyRecommend != null && dailyRecommend.getColorFillInfoList().size() != 0) {
            view.showDailyRecommend(dailyRecommend);
        } else {
            logger.debug("=== dailyRecommend is invalid");
        }
    }

    @Override
    public void showEmpty() {
        DailyRecommendView view = this.view;
        if (view == null) return;
        Context context = view.getContext();
        File dailyRecommendFile = CacheFiles.getDailyRecommendFile(context);
        logger.debug("=== parseDailyTitleJson");
        DailyRecommend dailyRecommend = ColorFillParser.parseDailyRecommend(dailyRecommendFile);
        if (dailyRecommend != null && dailyRecommend.getColorFillInfoList().size() > 0) {
            logger.debug("=== dailyRecommend is valid");
            // When the cache is valid, showCachedRecommend parses the file again and shows it.
            showCachedRecommend();
        }
        ApiClient api = TrackingManager.getInstance(context).api;
        Uri.Builder builder = Uri.parse(api.getBaseUrl()).buildUpon().appendPath("daily_recommend");
        api.appendCommonParams(builder);
        // Asks the server to leave today's entry out of the recommendation.
        builder.appendQueryParameter("exclude_today", String.valueOf(true));
        String dailyRecommendUrl = builder.build().toString();
        DownloadManager.Listener downloadListener = new DownloadManager.Listener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(File file) {
                logger.warn("downloadSuccess", null);
                showCachedRecommend();
            }

            @Override
            public void onFailed(String message) {
                logger.error("DailyRecommend downloadFailed: =======>" + message, null);
                // Both outcomes re-read the file, so a failed download still shows the older cache
                // if it is valid.
                showCachedRecommend();
            }

            @Override
            public void onProgress(float max) {
            }

        };
        DownloadManager.download(dailyRecommendUrl, "daily_recommend", false,
                dailyRecommendFile, downloadListener);
    }

    public static class RecommendLoadTask extends AsyncTask<Void, Void, List<MonthGroup>> {
        public interface Listener {
            void onLoadStart();

            void onLoadComplete(List<MonthGroup> monthGroups);
        }

        /**
         * Only the application context is kept, so the task holds no Activity; the annotation
         * quiets the lint warning for the field.
         */
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;

        public Listener listener;

        public RecommendLoadTask(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public List<MonthGroup> doInBackground(Void... v) {
            List<ColorFillInfo> colorFillInfoList = ColorFillParser.parseColorFillInfoList(CacheFiles.getDailyFile(appContext));
            List<PicDrawInfo> picDrawInfoList = new PicDrawInfoDao(appContext).loadAll();
            // Progress merge: pictures with a total seed count of 0 are skipped; for a matching
            // id, current count is the point list size and total is the seed count, e.g. 120
            // points of 500 seeds.
            for (PicDrawInfo picDrawInfo : picDrawInfoList) {
                if (picDrawInfo.getTotalSeedCount() == 0) {
                    continue;
                }
                for (ColorFillInfo colorFillInfo : colorFillInfoList) {
                    if (colorFillInfo.getId().equals(picDrawInfo.getId())) {
                        colorFillInfo.setCurrentCount(picDrawInfo.getPointList().size());
                        colorFillInfo.setTotalCount(picDrawInfo.getTotalSeedCount());
                    }
                }
            }
            List<MonthGroup> monthGroupList = new ArrayList<>();
            // Groups keep the order in which each month first appears in the list.
            for (ColorFillInfo colorFillInfo : colorFillInfoList) {
                Date date = null;
                String title = colorFillInfo.getPublishTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    date = dateFormat.parse(title);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Full month name in the default locale, e.g. "March"; the year is dropped, so the
                // same month of different years shares a group.
                String monthSDF = String.format("%tB", date);
                boolean tag = false;
                for (MonthGroup monthGroup : monthGroupList) {
                    if (monthSDF.equals(monthGroup.mTitle)) {
                        monthGroup.add(colorFillInfo);
                        tag = true;
                        break;
                    }
                }
                if (!tag) {
                    MonthGroup monthGroup = new MonthGroup(monthSDF, new ArrayList<>());
                    monthGroupList.add(monthGroup);
                    monthGroup.add(colorFillInfo);
                }
            }
            return monthGroupList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The listener may be null; both hooks check before calling it.
            if (listener != null) {
                listener.onLoadStart();
            }
        }

        @Override
        public void onPostExecute(List<MonthGroup> monthGroups) {
            super.onPostExecute(monthGroups);
            if (listener != null) {
                listener.onLoadComplete(monthGroups);
            }
        }
    }
}
