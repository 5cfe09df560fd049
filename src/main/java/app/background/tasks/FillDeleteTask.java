/*
 * Deletes one picture's saved progress. The background step removes its database rows and its
 * cached progress, svg and bottom files, then refreshes the stored finished-picture count. The
 * main-thread step then updates greeting cards, clears the remaining cached files, tells the user
 * and closes the delete dialog. The sourceId given to the constructor becomes the task result and
 * arrives in onPostExecute. The listener field must be null or a
 * DeleteDialog.ColorFillFragmentListener, because onPostExecute casts it to that type.
 */
package app.background.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.asset.loader.GreetingCardHelper;
import app.cache.PicDrawInfoDao;
import app.files.CacheFiles;
import app.model.Badge;
import app.prefs.UserProfile;
import app.ui.dialog.DeleteDialog;
import app.ui.dialog.GreetingCardProcessor;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class FillDeleteTask extends AsyncTask<Void, Void, String> {
    public static final Logger2 log = Logger2.getLogger(FillDeleteTask.class);
    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public final String sourceId;

    public DeleteCallback listener;

    public FillDeleteTask(Context context, String sourceId) {
        this.context = context.getApplicationContext();
        this.sourceId = sourceId;
    }

    @Override
    protected String doInBackground(Void... params) {
        PicDrawInfoDao infoDao = new PicDrawInfoDao(context);
        // delete returns the number of rows removed, so zero means no row had this source_id. That
        // case is only logged, and the file cleanup still runs.
        if (infoDao.dbHelper.getReadableDatabase().delete("pic_draw_info", "source_id=? ", new String[]{sourceId}) <= 0) {
            log.error("database data delete failed!", null);
        }

        File progressFile = CacheFiles.getProgressFile(context, sourceId);
        // Files that do not exist are skipped silently. A failed delete is only logged and does
        // not stop the remaining steps.
        if (progressFile.exists() && !progressFile.delete()) {
            log.error("progress file data delete failed!", null);
        }

        File svg = CacheFiles.getSvgFile(context, sourceId);
        if (svg.exists() && !svg.delete()) {
            log.error("svg file delete failed!", null);
        }

        File bottom = CacheFiles.getBottomFile(context, sourceId);
        if (bottom.exists() && !bottom.delete()) {
            log.error("bottom file delete failed!", null);
        }

        // The finished count is read only after the row delete, so it comes from the table without
        // this picture's rows.
        int count = infoDao.countFinished();
        UserProfile.setFinishPicCount(context, count);
        return sourceId;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        DeleteDialog.ColorFillFragmentListener fillListener = (DeleteDialog.ColorFillFragmentListener) listener;
        if (fillListener == null) {
            return;
        }

        // Everything below needs a live activity. If the dialog has none, the whole UI follow-up
        // is skipped, including onDeleteFinished.
        FragmentActivity activity = fillListener.dialog.getActivity();
        if (activity == null) {
            return;
        }

        GreetingCardHelper.Holder.INSTANCE.updateLocalCardItem(activity, s, new GreetingCardProcessor(fillListener));
        CacheFiles.deleteCachedFiles(activity, s);

        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new Badge());

        fillListener.dialog.dismissSafely(activity);
        AnalyticsManager instance = AnalyticsManager.getInstance();
        instance.trackEvent("color_fill_delete", null);

        Fragment targetFragment = fillListener.dialog.getTargetFragment();
        // The dialog's target fragment is told through onConfirm only when it implements
        // DeleteDialog.DeleteCallback.
        if (targetFragment instanceof DeleteDialog.DeleteCallback) {
            DeleteDialog.DeleteCallback deleteCallback = (DeleteDialog.DeleteCallback) targetFragment;
            deleteCallback.onConfirm();
        }

        if (fillListener.dialog.needFinish) {
            activity.finish();
        }
        // onDeleteFinished runs last: after the dialog is dismissed and, when needFinish is set,
        // after finish() has been called on the activity.
        fillListener.onDeleteFinished();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Empty marker type for the listener field. Listener adds the completion callback.
     */
    public interface DeleteCallback {
    }

    /**
     * Told on the main thread once the picture's data and files are gone.
     */
    public interface Listener extends DeleteCallback {
        void onDeleteFinished();
    }
}
