/*
 * Performs one step of the bucket replay. It looks up the area's seed position, adds that point to
 * the picture unlock cache, paints the area in the zoom view and appends it to the activity's
 * filled list. On the last step it also ends the bucket session: touch, zoom and the bucket button
 * are restored, the masks are hidden and the bucket is charged. A paid use decrements the count
 * and commits one bucket off stored assets. A free use logs the same sink event but passes zero to
 * the store.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.List;

import app.billing.BillingHelper;
import app.asset.loader.PictureUnlockCache;
import app.prefs.AppUtils;

/** 区域填充任务：填充单个区域 */
public class FillStepRunnable implements Runnable {
  public final ColorFillActivity activity;
  public final Area area;
  public final int color;
  public final int index;
  public final List<Area> fillRecords;

  public FillStepRunnable(
      ColorFillActivity activity, Area area, int color, int index, List<Area> fillRecords) {
    this.activity = activity;
    this.area = area;
    this.color = color;
    this.index = index;
    this.fillRecords = fillRecords;
  }

  @Override
  public void run() {
    ColorFillActivity activity = this.activity;
    Area area = this.area;
    int color = this.color;
    int index = this.index;
    List<Area> fillRecords = this.fillRecords;

    SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
    PictureUnlockCache.getInstance().addPoint(seedInfo.getX(), seedInfo.getY());

    activity.zoomImageView.fillArea(area, color);
    activity.filledAreas.add(area);

    // Only the step at index size - 1 runs the teardown. Example: with 5 records, the step at
    // index 4 does it, 320 ms after the first.
    if (index == fillRecords.size() - 1) {
      activity.onIndexFilled();
      activity.zoomLocked = false;
      activity.touchActive = false;
      activity.bucketButton.setEnabled(true);
      activity.zoomImageView.setZoomImageViewFixed(false);
      activity.bucketMaskTop.setVisibility(View.GONE);
      activity.bucketMaskBottom.setVisibility(View.GONE);

      // The check-in helper decides between a paid use and a free one.
      if (!BillingHelper.getCheckInHelper(activity).hasFreeUse()) {
        activity.bucketCount--;
        GameAnalytics.addResourceEvent(
            GAResourceFlowType.Sink, "paint_bucket", 1.0f, "Consume", "Coloring");
        UserAssetsManager.getInstance().reducePropsCountWithCommit(activity, "paint_bucket", 1);

        // The label shows the formatted stored count while bucketCount stays above zero, otherwise
        // the text AD. Example: going from 1 to 0 switches it to AD.
        activity.bucketCountText.setText(
            (activity.bucketCount > 0
                ? UserAssetsManager.getInstance().getFormattedPropsCount(activity, "paint_bucket")
                : "AD"));
      } else {
        // Analytics still reports an amount of 1 here, while 0 is passed to the store, so free
        // uses are counted without spending a stored bucket.
        GameAnalytics.addResourceEvent(
            GAResourceFlowType.Sink, "paint_bucket", 1.0f, "Consume", "Coloring");
        UserAssetsManager.getInstance().reducePropsCountWithCommit(activity, "paint_bucket", 0);
      }
    }
  }
}
