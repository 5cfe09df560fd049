/*
 * Handles taps and long presses on the novice-guide image, a reduced form of the color-fill
 * gesture handling. Positions are scaled by the activity's baseScale into seed coordinates and
 * hit-tested with isCircleIntersectingPath. A tap fills the first matching area of the selected
 * color index and drops the index once it is empty, and a long press switches the selection to the
 * index that owns the pressed area. The zoom and move callbacks do nothing.
 */
package app.ui.listener;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;

import app.asset.loader.PictureUnlockCache;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.util.Iterator;
import java.util.List;

public class NoviceGuideZoomListener implements ZoomImageView.ImageTouchListener {
    private final NoviceGuideActivity activity;
    private final long tapRadius;

    public NoviceGuideZoomListener(NoviceGuideActivity activity, long tapRadius) {
        this.activity = activity;
        this.tapRadius = tapRadius;
    }

    @Override
    public void onZoomStateChanged(boolean zoomActive) {
        // No-op for novice guide
    }

    @Override
    public void onMoveStateChanged(boolean moveActive) {
        // No-op for novice guide
    }

    @Override
    public void onZoomChanged(@Nullable ScaleGestureDetector detector) {
        // No-op for novice guide
    }

    @Override
    public void onLongPressAt(float x, float y) {
        // Truncating scale into seed space, with a fixed 3-unit radius that is independent of
        // zoom.
        int changeX = (int) (x * activity.baseScale);
        int changeY = (int) (y * activity.baseScale);
        float radius = 3f;

        // If the long press is in the currently selected area, do nothing
        if (activity.selectedIndex != null) {
            List<Area> areaList = activity.selectedIndex.getAreaList();
            Iterator<Area> iter = areaList.iterator();
            while (iter.hasNext()) {
                Area area = iter.next();
                if (activity.isCircleIntersectingPath(changeX, changeY, radius, area.getPath())) {
                    return;
                }
            }

            NoviceGuideActivity.logger.debug("click area is not selected!", null);
            // Palette indices are scanned in order, and the first hit selects that position. When
            // no index is selected, the long press is ignored.
            final List<ColorFillIndex> list = activity.fillData.getColorIndexItemList();
            for (int position = 0; position < list.size(); ++position) {
                List<Area> areas = list.get(position).getAreaList();
                if (!areas.isEmpty()) {
                    iter = areas.iterator();
                    while (iter.hasNext()) {
                        Area area = iter.next();
                        if (activity.isCircleIntersectingPath(changeX, changeY, radius, area.getPath())) {
                            NoviceGuideActivity.logger.info("find long press area ==> " + list.get(position).getIndex());

                            if (AppPrefs.shouldStartPreload(activity)) {
                                PictureUnlockCache.getInstance().startPreloadThread();
                            }

                            // The adapter position, selectedIndex and the view's hintSeeds change
                            // together, so highlighting and later tap matching agree.
                            activity.paletteAdapter.selectedPosition = position;
                            activity.selectedIndex = activity.fillData.getColorIndexItemList().get(position);
                            activity.zoomImageView.hintSeeds = activity.selectedIndex.getAreaList();
                            activity.zoomImageView.invalidate();
                            activity.paletteAdapter.notifyDataSetChanged();
                            activity.paletteRecyclerView.smoothScrollToPosition(position);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSingleTapAt(float x, float y) {
        // Without the image view no hit radius can be computed, so the tap is ignored.
        if (activity.zoomImageView == null) {
            return;
        }

        int changeX = (int) (x * activity.baseScale);
        int changeY = (int) (y * activity.baseScale);

        NoviceGuideActivity.logger.info("onImageSingleTapUp: mScale ==> " + activity.baseScale);
        NoviceGuideActivity.logger.info("onImageSingleTapUp: changeX ==> " + changeX);
        NoviceGuideActivity.logger.info("onImageSingleTapUp: changeY ==> " + changeY);

        if (AppPrefs.isTouchPointEnabled(activity)) {
            // Mark the tapped point on the image
            ZoomImageView zoomImageView = activity.zoomImageView;
            PointF touchPoint = zoomImageView.touchPoint;
            touchPoint.x = changeX;
            touchPoint.y = changeY;
            // The marker radius shrinks with zoom, e.g. tapRadius 30 at scale factor 2 gives 15
            // seed units.
            zoomImageView.touchRadius = tapRadius / zoomImageView.getCurrentScaleFactor();
            zoomImageView.postInvalidate();
        }

        // Without a selected color, only the touch marker is drawn.
        if (activity.selectedIndex == null) {
            return;
        }

        final List<Area> areaList = activity.selectedIndex.getAreaList();
        for (final Area area : areaList) {
            final float radius = tapRadius / activity.zoomImageView.getCurrentScaleFactor();
            // With auto-select enabled, the first remaining area is filled regardless of where the
            // tap lands.
            if (activity.isCircleIntersectingPath(changeX, changeY, radius, area.getPath())
                    || AppPrefs.isAutoSelectEnabled(activity)) {

                final SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
                if (seedInfo == null) {
                    return;
                }

                PictureUnlockCache.getInstance().addPoint(seedInfo.getX(), seedInfo.getY());
                activity.zoomImageView.fillArea(area, activity.selectedIndex.getColor());
                // Removing during the for-each loop works only because the method returns right
                // afterwards, so the iterator never advances.
                areaList.remove(area);
                if (areaList.size() == 0) {
                    // Once the selected index has no areas left, the activity removes it.
                    activity.removeSelectedColorIndex();
                }
                return;
            }
        }

        NoviceGuideActivity.logger.info("onImageSingleTapUp: ===> no match");
    }


}
