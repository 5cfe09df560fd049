/*
 * Decides whether a touch on the guide overlay counts as hitting the target area. Screen
 * coordinates are converted into picture coordinates and tested against the third area's path.
 */
package app.ui.listener;

import android.graphics.RectF;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

import java.util.List;

import app.gallery.list.NoviceGuideFragment;
import app.prefs.AppPrefs;

/**
 * 引导触摸的监听器
 */
public final class NoviceGuideTouchListener implements NoviceGuideFragment.GuideTouchListener {
    public final NoviceGuideActivity activity;
    public final RectF bounds;
    public final float scale;
    /**
     * Raw list; only the element at index 2 is read, and it is cast to Area, so the list needs at
     * least three Area entries.
     */
    public final List areas;

    public NoviceGuideTouchListener(NoviceGuideActivity activity, RectF bounds, float scale, List areas) {
        this.activity = activity;
        this.bounds = bounds;
        this.scale = scale;
        this.areas = areas;
    }

    @Override
    public boolean onGuideTouch(float x, float y) {
        NoviceGuideActivity activity = this.activity;

        // Example: x=300, bounds.left=100, scale=2 and baseScale=1.5 give (300-100)/2*1.5 = 150.
        // The hit radius is 3 divided by the current zoom, cut to a whole number: zoom 1.5 gives
        // 2, and zoom 4 gives 0. The preference check comes last, so any touch passes only when
        // the precise test fails and that setting is on.
        return activity.isCircleIntersectingPath(
                (int) ((x - bounds.left) / scale * activity.baseScale),
                (int) ((y - bounds.top) / scale * activity.baseScale),
                (long) (3.0f / (activity.zoomImageView.getCurrentScaleFactor())),
                ((Area) areas.get(2)).getPath()) || AppPrefs.isAnyTouchAccepted(activity);
    }
}
