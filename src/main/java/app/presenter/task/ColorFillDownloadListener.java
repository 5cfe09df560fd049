/*
 * Listens to a download for a color-fill item and drives the presenter's view and analytics from
 * its callbacks. onStart hides the loading state and records a start time, and onProgress scales
 * the view's zoom. onComplete and onFailed both report the elapsed seconds to analytics. On
 * success the refresh flag picks the next step: with refresh set the presenter fetches the item's
 * bottom file, otherwise it starts its seed task; on failure the canvas is cleared when a view is
 * present.
 */
package app.presenter.task;

import android.content.Context;
import android.os.SystemClock;

import app.analytics2.AnalyticsManager;
import app.download.DownloadManager;
import app.files.CacheFiles;
import app.ui.view.PaintCanvasView;
import app.util.MessageHelper;

import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ColorFillDownloadListener implements DownloadManager.Listener {

    public final ColorFillPresenter presenter;
    public final boolean refresh;
    public final Context context;
    /**
     * Elapsed-realtime milliseconds set in onStart; it stays 0 if onStart never runs or returns
     * early because the view is null.
     */
    public long startTime;

    public ColorFillDownloadListener(ColorFillPresenter presenter, boolean refresh, Context context) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.context = context;
        startTime = 0;
    }

    @Override
    public void onProgress(float progress) {
        PaintCanvasView view = presenter.view;
        if (view == null) {
            return;
        }

        // The zoom is half the reported progress, e.g. progress 0.8 sets zoom 0.4.
        view.setZoom(progress / 2);
    }

    @Override
    public void onStart() {
        PaintCanvasView view = presenter.view;
        if (view == null) {
            return;
        }
        view.hideLoading();
        startTime = SystemClock.elapsedRealtime();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        MessageHelper.reportFillInfoId(presenter.colorFillInfo, analyticsManager, "file_svg_download_start");
    }

    @Override
    public void onComplete(File file) {
        ColorFillPresenter.logger.info("onDownloadSuccess ==> " + file.getAbsolutePath());
        // Whole seconds since onStart, truncated by integer division: started at 12000 ms and done
        // at 15500 ms gives 3500 / 1000 = 3.
        long timeConsuming = Math.abs(SystemClock.elapsedRealtime() - startTime) / 1000;
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, Object> parmts = new HashMap<>();
        parmts.put("value1", presenter.colorFillInfo.getId());
        parmts.put("time",String.valueOf(timeConsuming));
        analyticsManager.trackEvent("file_svg_download_success", parmts);


        if (refresh) {
            File contentFile = CacheFiles.getBottomFile(context, presenter.colorFillInfo.getId());
            presenter.downloadBottomFile(contentFile);
        } else {
            presenter.startSeedTask();
        }
    }

    @Override
    public void onFailed(String message) {
        ColorFillPresenter.logger.error("downloadFailed ==> " + message, null);
        long timeConsuming = Math.abs(SystemClock.elapsedRealtime() - startTime) / 1000;
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Map<String, Object> parmts = new HashMap<>();
        parmts.put("value1", presenter.colorFillInfo.getId());
        parmts.put("time",String.valueOf(timeConsuming));
        analyticsManager.trackEvent("file_svg_download_fail", parmts);
        PaintCanvasView view = presenter.view;
        if (view == null) {
            return;
        }

        view.clearCanvas();
    }
}
