/*
 * Fills a ColorFillInfo's progress counts from its saved drawing record on a background thread,
 * then hands the same object back to an InfoLoadListener on the main thread. The listener must be
 * set before execute() so that onPreExecute can call onLoadStarted and onPostExecute can call
 * onInfoLoaded.
 */
package app.background.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import app.cache.PicDrawInfoDao;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;

public class ColorFillInfoTask extends AsyncTask<Void, Void, Void> {
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final ColorFillInfo info;
    public String sourceId;
    public InfoLoadListener listener;

    public ColorFillInfoTask(@NonNull Context context, @NonNull ColorFillInfo info, @NonNull String sourceId) {
        this.context = context.getApplicationContext();
        this.info = info;
        this.sourceId = sourceId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (context != null && info != null) {
            PicDrawInfoDao picInfo = new PicDrawInfoDao(context);
            // The lookup key is the info's own id, not the sourceId field. sourceId is only passed
            // through to the listener.
            PicDrawInfo draw = picInfo.findBySourceId(info.getId());
            // With no saved record the counts stay as they were, and the listener is still called.
            if (draw != null) {
                info.setCurrentCount(draw.getPointList().size());
                info.setTotalCount(draw.getTotalSeedCount());
            }
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onInfoLoaded(info, sourceId);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    public interface InfoLoadListener {
        void onLoadStarted();
        void onInfoLoaded(ColorFillInfo info, @NonNull String sourceId);
    }
}
