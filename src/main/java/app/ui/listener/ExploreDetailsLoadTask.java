/*
 * Loads saved drawing progress for the current picture off the UI thread, then refreshes the
 * explore list so the progress shows.
 */
package app.ui.listener;

import android.os.AsyncTask;

import app.cache.PicDrawInfoDao;

import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;

public class ExploreDetailsLoadTask extends AsyncTask<Void, Void, Void> {

    public final ExploreDetailsActivity activity;

    public ExploreDetailsLoadTask(ExploreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void[] params) {
        // doInBackground runs on a worker thread, so the database lookup does not block the UI.
        PicDrawInfoDao dao = new PicDrawInfoDao(activity);
        PicDrawInfo drawInfo = dao.findBySourceId(activity.mCurrentColorFillInfo.getId());

        // Progress is copied only when a record exists, has a non-zero seed total and its id
        // matches the current picture's id.
        if (drawInfo != null && drawInfo.getTotalSeedCount() != 0
                && activity.mCurrentColorFillInfo.getId().equals(drawInfo.getId())) {
            // The number of stored points counts as the seeds already filled.
            int count = drawInfo.getPointList().size();
            activity.mCurrentColorFillInfo.setCurrentCount(count);
            activity.mCurrentColorFillInfo.setTotalCount(drawInfo.getTotalSeedCount());
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs on the UI thread after the lookup and refreshes the adapter even when nothing was
        // copied.
        activity.mExploreItemAdapter.notifyDataSetChanged();
    }
}
