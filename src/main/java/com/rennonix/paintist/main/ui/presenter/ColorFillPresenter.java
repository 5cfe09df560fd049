/*
 * Loads one color-by-number picture for the canvas view. setupFill counts the first opening of the
 * picture, then either downloads the picture's files or, when they are already cached, starts an
 * SvgLoadTask. The bottom-file download starts the seed task when it completes; the SVG download
 * reports to a ColorFillDownloadListener. The seed task reports to seedCallback, which checks
 * every area before calling view.showSvg, or reports an error and calls view.onSaveDone.
 * colorFillInfo must be set through showColorFill before any of this, and callbacks that touch the
 * view re-read it and stop when it is null.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.Toast;

import app.common.ConfigStore;
import app.common.ErrorHandler;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.analytics2.AnalyticsManager;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.prefs.AppUtils;
import app.prefs.AppPrefs;
import app.prefs.UserProfile;
import app.asset.loader.PictureUnlockCache;
import app.background.tasks.SvgLoadTask;
import app.download.DownloadManager;
import app.presenter.task.ColorFillDownloadListener;
import app.presenter.task.ColorFillPresenterHolder;
import app.ui.view.ColorFillView;
import app.ui.view.PaintCanvasView;
import app.files.CacheFiles;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ColorFillPresenter extends AbstractPresenter<PaintCanvasView>
        implements ColorFillView {
    public static final Logger2 logger = Logger2.forClass(ColorFillPresenter.class);
    /**
     * The picture being loaded, stored by showColorFill; setupFill returns early while it is null,
     * but the download and seed callbacks use it without a check.
     */
    public ColorFillInfo colorFillInfo;
    /**
     * The newest seed task; startSeedTask cancels and detaches the previous one before replacing
     * it.
     */
    public SvgLoadTask seedTask;
    public final SvgLoadTask.SvgLoadListener seedCallback = new SvgLoadTask.SvgLoadListener() {
        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoadFinished(boolean isWriting, SvgDrawableInfo svgDrawableInfo,
                                   BitmapDrawable bitmapDrawable, ColorFillData colorFillData,
                                   CopyOnWriteArrayList<Area> copyOnWriteArrayList,
                                   int totalSeedCount, int preFilledCount) {

            PaintCanvasView view = ColorFillPresenter.this.view;
            if (view == null) return;

            // Data is shown only with a positive seed count and at least one color index; any
            // other result goes to the else branch as an error.
            if (totalSeedCount > 0 && colorFillData != null
                    && colorFillData.getColorIndexItemList().size() > 0) {
                // One area id that AppUtils.findAreaById cannot resolve marks the whole picture
                // invalid; the break leaves only the inner loop, but the flag stays set.
                boolean isInvalid = false;
                List<ColorFillIndex> colorIndexItemList = colorFillData.getColorIndexItemList();
                for (ColorFillIndex colorIndexItem : colorIndexItemList) {
                    List<Area> areaList = colorIndexItem.getAreaList();
                    for (Area area : areaList) {
                        if (AppUtils.findAreaById(area.getId()) == null) {
                            isInvalid = true;
                            break;
                        }
                    }
                }
                // Invalid seed data is tracked and reported, and view.onSaveDone is called instead
                // of showSvg.
                if (isInvalid) {
                    String pictureId = colorFillData.getId();
                    AnalyticsManager.getInstance().trackEvent(
                            "err_svg_invalid_seed",
                            AnalyticsManager.EventParams.commonParams(colorFillInfo.getId())
                    );
                    ErrorHandler.getInstance().report(
                            new IllegalStateException("Load SVG seed info exception, pic id: "
                                    + pictureId)
                    );
                    view.onSaveDone();
                    return;
                }
                view.showSvg(svgDrawableInfo, bitmapDrawable, colorFillData,
                        copyOnWriteArrayList,
                        totalSeedCount, preFilledCount
                );
            } else {
                // The literal "null" keeps an id in the report when no data came back.
                String pictureId = "null";
                if (colorFillData != null) {
                    pictureId = colorFillData.getId();
                }
                ErrorHandler.getInstance().report(
                        new IllegalStateException(
                                "Load SVG LocalDataTask has totalSeedCount zero exception, pic id: "
                                        + pictureId)
                );
                view.onSaveDone();
            }
        }

        @Override
        public void onLoadFailed() {
            PaintCanvasView view = ColorFillPresenter.this.view;
            if (view == null) return;
            view.onSaveDone();
        }
    };

    /**
     * Downloads the bottom file only when it is absent; if it already exists nothing is started
     * here, so this path does not start the seed task.
     */
    public final void downloadBottomFile(File bottomFile) {
        DownloadManager.Listener callback = new DownloadManager.Listener() {

            // Set in onStart; stays 0 if the listener ends without onStart having run.
            public long startTime = 0;

            @Override
            public void onStart() {
                // This is elapsed time since boot, so it holds across threads and waits. The end
                // values take the absolute difference and report whole seconds, e.g. 2500 ms gives "2".
                startTime = SystemClock.elapsedRealtime();
                AnalyticsManager manager = AnalyticsManager.getInstance();
                manager.trackEvent("file_bottom_download_start",
                        AnalyticsManager.EventParams.commonParams(colorFillInfo.getId()));
            }

            @Override
            public void onProgress(float max) {
                PaintCanvasView view = ColorFillPresenter.this.view;
                if (view == null) return;
                // Maps download progress to zoom as half the value plus 0.5, e.g. 0.4 gives 0.7
                // and 1 gives 1.0.
                view.setZoom((max / 2) + 0.5f);
            }

            @Override
            public void onComplete(File file) {
                logger.debug("onDownloadSuccess ==> " + file.getAbsolutePath());
                long currentTime = SystemClock.elapsedRealtime();
                // Abs of the elapsed-time difference, divided by 1000 with integer division, so
                // partial seconds are dropped.
                long downloadTime = Math.abs(currentTime - startTime) / 1000;
                AnalyticsManager manager = AnalyticsManager.getInstance();
                HashMap<String, Object> fillInfoParams = new HashMap<>();
                fillInfoParams.put("value1", colorFillInfo.getId());
                fillInfoParams.put("time", String.valueOf(downloadTime));
                manager.trackEvent("file_bottom_download_success", fillInfoParams);
                // The seed task needs the bottom file, so it starts only after a successful
                // download.
                startSeedTask();
            }

            @Override
            public void onFailed(String message) {
                logger.error("downloadFailed ==> " + message, null);
                long currentTime = SystemClock.elapsedRealtime();
                long downloadTime = Math.abs(currentTime - startTime) / 1000;
                AnalyticsManager manager = AnalyticsManager.getInstance();
                HashMap<String, Object> fillInfoParams = new HashMap<>();
                fillInfoParams.put("value1", colorFillInfo.getId());
                fillInfoParams.put("time", String.valueOf(downloadTime));
                manager.trackEvent("file_bottom_download_fail", fillInfoParams);
                PaintCanvasView view = ColorFillPresenter.this.view;
                if (view == null) return;
                // On failure the canvas is cleared rather than left half set up.
                view.clearCanvas();
            }
        };
        logger.debug("downloadFile: " + colorFillInfo.getUrlBottom());
        if (!bottomFile.exists()) {
            DownloadManager.download(
                    colorFillInfo.getUrlBottom(),
                    bottomFile.getName(),
                    false,
                    bottomFile,
                    callback
            );
        }
    }

    /**
     * Prepares a folder named by the picture id under the app's files dir, empty or new, then
     * downloads the SVG; isSvg is handed to ColorFillDownloadListener, which takes over after the
     * download.
     */
    public final void downloadSvgFile(File svgFile, boolean isSvg) {
        PaintCanvasView view = this.view;
        if (view == null) return;
        view.setSaving(false);
        Context context = view.getContext();
        File targetFileDir = new File(context.getFilesDir(), colorFillInfo.getId());
        if (!targetFileDir.exists()) {
            // A mkdirs failure only shows a toast; the download below is still started.
            if (!targetFileDir.mkdirs()) {
                logger.error("target file dir make failed!", null);
                Toast.makeText(context,
                        context.getString(R.string.toast_unexpected_error),
                        Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            // 如果已经存在,删除所有文件
            File[] files = targetFileDir.listFiles();
            for (File targetFile : files) {
                // Delete results are not checked, so a file that cannot be removed stays in the
                // folder.
                targetFile.delete();
            }
        }
        DownloadManager.Listener callback = new ColorFillDownloadListener(this, isSvg, context);
        logger.debug("downloadFile: " + colorFillInfo.getUrlSvg());
        DownloadManager.download(colorFillInfo.getUrlSvg(), svgFile.getName(), true, svgFile,
                callback
        );
    }

    public final void startSeedTask() {
        PaintCanvasView view = this.view;
        if (view == null) return;
        if (this.seedTask != null) {
            // Cancelling and clearing the listener detaches the old task from seedCallback before
            // the new one is built.
            this.seedTask.cancel(true);
            this.seedTask.listener = null;
        }
        this.seedTask = new SvgLoadTask(view.getContext(),
                this.colorFillInfo.getId(),
                this.colorFillInfo.getType()
        );
        this.seedTask.listener = seedCallback;
        this.seedTask.observer = new ColorFillPresenterHolder(this);
        // The task takes no parameters, so an empty String array is passed.
        TaskExecutor.execute(seedTask, new String[0]);
    }

    @Override
    public void showColorFill(ColorFillInfo info) {
        // Only stores the picture; loading starts in setupFill.
        this.colorFillInfo = info;
    }

    @Override
    public void setupFill(Context context) {
        PaintCanvasView view = this.view;
        if (view == null) return;
        if (colorFillInfo == null) return;
        PictureUnlockCache unlockCache = PictureUnlockCache.getInstance();
        Context viewContext = view.getContext();
        String id = colorFillInfo.getId();
        // Throws NullPointerException if the cache instance is null; beyond this the method uses
        // only the static openedPictureIds set.
        Objects.requireNonNull(unlockCache);
        // Count the picture as opened the first time it is shown
        if (viewContext != null && id != null) {
            PictureUnlockCache.openedPictureIds.add(id);
            ConfigStore config = AppPrefs.config;
            // The flag key is "open_pic_" plus the id, e.g. "open_pic_abc" for id "abc", so
            // open_pic_count grows by one per picture id; the flag is still set when no editor is
            // available.
            if (!config.getBoolean(viewContext, "open_pic_" + id, false)) {
                long openPicCount = UserProfile.getOpenPicCount(viewContext) + 1L;
                SharedPreferences.Editor editor = UserProfile.config.edit(viewContext);
                if (editor != null) {
                    editor.putLong("open_pic_count", openPicCount);
                    editor.apply();
                }
                config.setBoolean(viewContext, "open_pic_" + id, true);
            }
        }

        File schemeFile = CacheFiles.getFilesDirFile(view.getContext(), colorFillInfo.getId());
        File svgFile = CacheFiles.getSvgFile(view.getContext(), colorFillInfo.getId());
        // Type 0 needs only the scheme and SVG files; other types also need the bottom file; any
        // missing file triggers downloadSvgFile, with isSvg false for type 0 and true otherwise.
        if (colorFillInfo.getType() == 0) {
            if (!schemeFile.exists() || !svgFile.exists()) {
                downloadSvgFile(svgFile, false);
            } else {
                PaintCanvasView view2 = this.view;
                if (view2 == null) return;
                // The cached path sets saving to true, while the download path sets it to false.
                view2.setSaving(true);
                startSeedTask();
            }
        } else {
            File bottomFile = CacheFiles.getBottomFile(view.getContext(), colorFillInfo.getId());
            if (!schemeFile.exists() || !svgFile.exists() || !bottomFile.exists()) {
                downloadSvgFile(svgFile, true);
            } else {
                PaintCanvasView view2 = this.view;
                if (view2 == null) return;
                view2.setSaving(true);
                startSeedTask();
            }
        }
    }

}
