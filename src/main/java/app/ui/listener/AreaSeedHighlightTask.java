/*
 * Runs one step of a sequence that highlights filled areas. It marks the area as filled in the
 * zoom view, records the area's seed point in the shared unlock cache, and unlocks zoom and pan
 * once the last list index is reached.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;

import app.asset.loader.PictureUnlockCache;
import app.prefs.AppHelper;

public class AreaSeedHighlightTask implements Runnable {
    public final ColorFillActivity activity;
    public final Area area;
    public final int index;
    public final List areaList;

    public AreaSeedHighlightTask(ColorFillActivity activity, Area area, int index, List areaList) {
        this.activity = activity;
        this.area = area;
        this.index = index;
        this.areaList = areaList;
    }

    @Override
    public void run() {
        activity.zoomImageView.markAreaFilled(area);
        SeedInfo seedInfo = AppHelper.getSeedInfo(area.getId());
        // An area with no seed info returns here, before the last-index check. So if the final
        // area lacks a seed, zoom and pan stay in whatever state they were in.
        if (seedInfo == null) {
            return;
        }
        int seedX = seedInfo.getX(), seedY = seedInfo.getY();
        PictureUnlockCache.getInstance().addPoint(seedX, seedY);
        int count = index;
        List list = areaList;
        // The index is compared with size - 1, so only the task built for the final element
        // re-enables zoom and pan.
        if (count == list.size() - 1) {
            activity.zoomImageView.setZoomable(true);
            activity.zoomImageView.setTranslatable(true);
        }
    }
}
