/*
 * Counts finished and unfinished artworks off the main thread and hands the totals to the attached
 * ArtworkFinishView. onContext starts an ArtworkStatsTask that carries this presenter's listener,
 * and doInBackground loads every PicDrawInfo record. onPostExecute then passes the resulting
 * ArtworkFinishInfo to the listener, which forwards it to the view only if a view is still
 * attached.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.common.Logger2;
import app.common.TaskExecutor;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.cache.PicDrawInfoDao;
import app.ui.view.ArtworkFinishView;
import app.ui.view.ContextCallbackView;

import com.rennonix.paintist.main.model.ArtworkFinishInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;

import java.util.ArrayList;

public class MinePresenter extends AbstractPresenter<ArtworkFinishView> implements ContextCallbackView {

    private final static Logger2 LOG = Logger2.init(MinePresenter.class);

    @Override
    public void onContext(Context context) {
        ArtworkStatsTask task = new ArtworkStatsTask(context);
        // The listener is set before execute so that onPreExecute and onPostExecute can find it.
        task.listener = listener;
        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * onStart does nothing, and onResult drops the result when the view has been detached by the
     * time the task completes.
     */
    public ArtworkStatsTask.StatsListener listener = new ArtworkStatsTask.StatsListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(ArtworkFinishInfo svgDrawableInfo) {
            ArtworkFinishView view = MinePresenter.this.view;
            if (view != null) {
                view.showFinish(svgDrawableInfo);
            }
        }
    };

    public static class ArtworkStatsTask extends AsyncTask<Void, Void, ArtworkFinishInfo> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;

        public ArtworkStatsTask(Context context) {
            // Only the application context is kept, so the task does not hold on to the activity
            // or view context it was given.
            this.appContext = context.getApplicationContext();
        }

        public interface StatsListener {
            void onStart();

            void onResult(ArtworkFinishInfo svgDrawableInfo);
        }

        public StatsListener listener;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public ArtworkFinishInfo doInBackground(Void... voids) {
            int finishedCount = 0;
            int unfinishedCount;
            PicDrawInfoDao picDrawInfoDao = new PicDrawInfoDao(appContext);
            // loadAll must return an ArrayList, or this cast throws ClassCastException.
            ArrayList<PicDrawInfo> value = (ArrayList<PicDrawInfo>) picDrawInfoDao.loadAll();
            int total = value.size();
            for (PicDrawInfo picDrawInfo : value) {
                if (picDrawInfo.isFillFinished()) {
                    finishedCount++;
                }
            }
            // With 10 records of which 7 are fill-finished, this yields ArtworkFinishInfo(3, 7,
            // 10). An empty store gives zeros throughout.
            unfinishedCount = total - finishedCount;
            // The argument order is unfinished, finished, total.
            return new ArtworkFinishInfo(unfinishedCount, finishedCount, total);
        }

        @Override
        public void onPostExecute(ArtworkFinishInfo svgDrawableInfo) {
            super.onPostExecute(svgDrawableInfo);
            if (listener != null) {
                listener.onResult(svgDrawableInfo);
            }
        }

    }
}
