/*
 * Bottom-anchored, full-width dialog that asks whether to restart coloring a picture. Its
 * arguments carry the picture id, its ColorFillInfo, whether to finish the host activity and an
 * open-from tag, and onCreateView reads them back. Pressing restart runs a RestartTask in the
 * background that resets the saved drawing record, deletes the progress cache file and recounts
 * finished pictures. The task's result comes back through the listener field, which updates the
 * card, deletes the generated video and reopens ColorFillActivity.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.asset.loader.GreetingCardHelper;
import app.cache.PicDrawInfoDao;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.files.CacheFiles;
import app.model.Badge;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.io.File;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class RestartColorFillDialog extends BaseDialogFragment<FragmentActivity> implements View.OnClickListener {

    public static final Logger2 log = Logger2.create(RestartColorFillDialog.class);

    /**
     * Held only in memory and not in the arguments bundle, so a recreated fragment has no
     * callback.
     */
    public Runnable callback;

    /**
     * These four fields are filled from the arguments in onCreateView and stay unset until then.
     */
    public String sourceId;
    public boolean needFinish;
    public String openFrom;
    public ColorFillInfo colorFillInfo;

    /**
     * Packs every value except the callback into the arguments bundle, under the keys that
     * onCreateView reads back.
     */
    public static RestartColorFillDialog newInstance(String sourceId, ColorFillInfo info, boolean needFinish, @Nullable Runnable callback, @NonNull String source) {
        RestartColorFillDialog dialog = new RestartColorFillDialog();
        Bundle bundle = new Bundle();
        bundle.putString("source_id", sourceId);
        bundle.putParcelable("source_parcelable", info);
        bundle.putBoolean("need_finish", needFinish);
        bundle.putString("open_from_source", source);
        dialog.setArguments(bundle);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismissSafely(getActivity());
        } else if (id == R.id.btn_restart) {
            FragmentActivity activity = getActivity();
            // Without an activity no task starts, but the callback below still runs.
            if (activity != null) {
                RestartTask task = new RestartTask(activity, sourceId);
                // The listener is attached before execution, so onPreExecute can already report to
                // it.
                task.listener = listener;
                TaskExecutor.execute(task, new Void[0]);
            }
            // The callback runs right after the task is queued, before the restart work has
            // finished.
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent, applies the DialogAnimation style, pins the
        // window to the bottom edge and stretches it to the screen width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar, which has to be requested before the dialog receives its content
        // view.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Bundle args = getArguments();
        if (args != null) {
            sourceId = args.getString("source_id");
            colorFillInfo = args.getParcelable("source_parcelable");
            needFinish = args.getBoolean("need_finish");
            // A missing open_from_source key falls back to "unknown".
            openFrom = args.getString("open_from_source", "unknown");
        }

        View view = inflater.inflate(R.layout.dialog_fragment_restart, container, false);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnRestart = view.findViewById(R.id.btn_restart);
        btnCancel.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        return view;
    }

    /**
     * Background task that resets one picture's progress and reports to an optional
     * RestartListener.
     */
    public static class RestartTask extends AsyncTask<Void, Object, String> {

        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final String sourceId;
        public RestartListener listener;

        /**
         * Constructs a new {@code RestartTask}.
         */
        public RestartTask(Context ctx, String sourceId) {
            // Only the application context is kept, so the task holds no reference to the
            // activity.
            this.appContext = ctx.getApplicationContext();
            this.sourceId = sourceId;
        }

        /**
         * Returns the id on success, and null when the id is empty or no record exists for it.
         * onPostExecute passes that value straight to the listener.
         */
        @Override
        public String doInBackground(Void... voids) {
            PicDrawInfoDao picDrawInfoDao = new PicDrawInfoDao(appContext);
            PicDrawInfo data = picDrawInfoDao.findBySourceId(sourceId);
            String sourceId = null;
            if (!TextUtils.isEmpty(this.sourceId) && data != null) {

                // 1. 更新pic draw info
                PicDrawInfo info2 = new PicDrawInfo(
                        this.sourceId, 0, null, 0,
                        false, 0L,
                        data.getSourceType(), data.isSourceLock()
                );
                // Only the source type and lock flag are carried over from the old record; the
                // other fields are replaced with zero, null or false.
                picDrawInfoDao.update2(info2);

                // 2. 删除进度(.progress)缓存
                File file = CacheFiles.getProgressFile(appContext, this.sourceId);
                // A missing progress file needs no delete. A failed delete is only logged, and the
                // restart still counts as a success.
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        log.error("progress file data delete failed!", null);
                    }
                }

                // 3. 更新完成图片个数
                int finishPicCount = picDrawInfoDao.countFinished();
                // The count is taken after the update, so it already reflects this picture's
                // reset.
                UserProfile.setFinishPicCount(appContext, finishPicCount);
                // Only this branch sets a non-null result.
                sourceId = this.sourceId;
            } else {
                log.error("TextUtils.isEmpty(mId) || data == null", null);
            }
            return sourceId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onPreRestart();
            }
        }

        @Override
        public void onPostExecute(String sourceId) {
            super.onPostExecute(sourceId);
            if (listener != null) {
                listener.onPostRestart(sourceId);
            }
        }

        /**
         * Both methods run on the UI thread, because AsyncTask calls onPreExecute and
         * onPostExecute there.
         */
        public interface RestartListener {
            /**
             * Called from {@link RestartTask#onPreExecute()}.
             */
            void onPreRestart();

            /**
             * Called from {@link RestartTask#onPostExecute(String)}.
             *
             * @param sourceId the restarted source, or null if the restart failed.
             */
            void onPostRestart(String sourceId);
        }
    }

    /**
     * Handles the task's result. It reads colorFillInfo, openFrom and needFinish from this dialog,
     * so they must already have been filled from the arguments.
     */
    public RestartTask.RestartListener listener = new RestartTask.RestartListener() {
        @Override
        public void onPreRestart() {
        }

        @Override
        public void onPostRestart(String id) {
            FragmentActivity activity = getActivity();
            // A detached dialog drops the result without showing a toast or navigating.
            if (activity == null) return;
            // An empty id means the background step failed, so only a data-error toast is shown.
            if (TextUtils.isEmpty(id)) {
                AppUtils.showToast(activity, getString(R.string.data_exception));
                return;
            }
            // The card entry is updated and the generated video for this id is deleted before the
            // user is told the reset succeeded.
            GreetingCardHelper.Holder.INSTANCE.updateLocalCardItem(activity, id, new GreetingCardProcessor(null));
            CacheFiles.deleteGeneratedVideo(activity, id);
            // 提示: 重置成功
            Toast.makeText(activity, getString(R.string.toast_restart_success), Toast.LENGTH_SHORT).show();
            org.greenrobot.eventbus.EventBus.getDefault().post(new Badge());

            // 当重置完成后，直接进入拼图界面
            ColorFillActivity.launch(activity, colorFillInfo, false, openFrom == null ? "unknown" : openFrom);
            // 关闭当前的重置弹窗
            dismissSafely(activity);

            // This analytics event is sent only on success, after the dialog has been dismissed.
            AnalyticsManager.getInstance().trackEvent("color_fill_restart", null);

            // When need_finish is set, the host activity finishes after ColorFillActivity has been
            // launched.
            if (needFinish) {
                activity.finish();
            }
        }
    };
}
