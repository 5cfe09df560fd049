/*
 * Fills one area of the current color index on a ColorFillActivity, chosen by position. It records
 * the area's seed point in the unlock cache and moves the area from the index's area list into the
 * activity's filled list. When that area list empties, it tells the activity the index is
 * complete. Any missing piece makes it return without changes.
 */
package app.ui.listener;

import app.asset.loader.PictureUnlockCache;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;

public final class AreaFillRunnable implements Runnable {
    public final ColorFillActivity activity;
    public final int index;

    @Override
    public final void run() {
        ColorFillActivity activity = this.activity;
        int index = this.index;
        ColorFillIndex currentIndex = activity.currentIndex;
        if (currentIndex == null) {
            return;
        }

        if (activity.zoomImageView == null) {
            return;
        }

        List<Area> areas = currentIndex.getAreaList();
        // The index must be below the list size: with 3 areas, index 3 needs size 4, so it
        // returns.
        if (areas == null || areas.size() < index + 1) {
            return;
        }

        Area area = areas.get(index);
        SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
        // An area without seed info is neither filled nor removed, and the activity is not told.
        if (seedInfo != null) {
            PictureUnlockCache cache = PictureUnlockCache.getInstance();
            cache.addPoint(seedInfo.getX(), seedInfo.getY());
            activity.zoomImageView.fillArea(area, activity.currentIndex.getColor());
            activity.filledAreas.add(area);
            // Removing the area is what lets the following size check detect that the last area of
            // this color was filled.
            areas.remove(area);
            if (areas.size() == 0) {
                activity.onIndexFilled();
            }
        }
    }

    public AreaFillRunnable(ColorFillActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
