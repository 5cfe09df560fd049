/*
 * Base class for dialog fragments that load SVG fill data in the background and size themselves to
 * the screen. startLoading replaces any running SvgLoadTask with a new one wired to loadCallback.
 * loadCallback forwards the task's start, finish and failure reports to three abstract hooks that
 * a subclass implements. onStart then widens the dialog window to a share of the display width.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import app.background.tasks.SvgLoadTask;
import app.common.TaskExecutor;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 加载SVG填色数据的对话框基类
 */
public abstract class ColorFillDialogBase extends BaseDialogFragment {

    public SvgLoadTask loadTask;

    /**
     * Only the newest task feeds the hooks. The previous task is cancelled with interruption and
     * its listener cleared before the replacement is created and stored in loadTask.
     */
    public void startLoading(Context context, String picId, int drawType) {
        AsyncTask previous = loadTask;
        if (previous != null) {
            previous.cancel(true);
            loadTask.listener = null;
        }
        SvgLoadTask task = loadTask = new SvgLoadTask(context, picId, drawType);
        task.listener = loadCallback;
        TaskExecutor.execute(task, new String[0]);
    }

    /**
     * One shared callback for every task; each method passes its arguments unchanged to the
     * matching abstract hook.
     */
    public SvgLoadTask.SvgLoadListener loadCallback = new SvgLoadTask.SvgLoadListener() {
        @Override
        public void onLoadFinished(boolean success, SvgDrawableInfo drawableInfo,
                             BitmapDrawable drawable, ColorFillData colorFillData, CopyOnWriteArrayList<Area> areas,
                             int width, int height) {
            ColorFillDialogBase.this.onFillResult(success, drawableInfo, drawable,
                    colorFillData, areas, width, height);
        }

        @Override
        public void onLoadFailed() {
            ColorFillDialogBase.this.onLoadFailed();
        }

        @Override
        public void onLoadStarted() {
            ColorFillDialogBase.this.onLoadStarted();
        }
    };

    public abstract void onFillResult(boolean success, SvgDrawableInfo drawableInfo, BitmapDrawable drawable, ColorFillData colorFillData, CopyOnWriteArrayList<Area> areas, int width, int height);

    public abstract void onLoadFailed();

    public abstract void onLoadStarted();

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // This is 85% of the display width in pixels, truncated: a 1080 px wide screen gives
            // 918 px, and the height stays wrap_content.
            int width = (int) (metrics.widthPixels * 0.85f);

            //指定尺寸
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
