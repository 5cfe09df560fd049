package app.ui.listener;

import android.graphics.RectF;

import app.gallery.list.NoviceGuideFragment;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Decides whether a touch during the novice guide counts as hitting the guided area, converting
 * screen coordinates into the seed coordinates that area's path uses.
 */
public final class ColorFillTouchChecker implements NoviceGuideFragment.GuideTouchListener {
    
    public final ColorFillActivity activity;
    public final RectF rect;
    public final float scale;
    public final Area area;
    
    public ColorFillTouchChecker(ColorFillActivity activity, RectF rect, float scale, Area area) {
        this.activity = activity;
        this.rect = rect;
        this.scale = scale;
        this.area = area;
    }
    
    @Override
    public final boolean onGuideTouch(float rawX, float rawY) {
        ColorFillActivity fillActivity = this.activity;
        RectF rectF = this.rect;
        float scaleFactor = this.scale;
        Area currentArea = this.area;
        // Screen x becomes ((rawX - rect.left) / scale) · seedScale, so rawX 300, left 100, scale
        // 2 and seedScale 0.5 give 50; the hit radius is 3 divided by the current zoom, giving 2
        // at zoom 1.5. The touch is also accepted whenever AppPrefs.shouldAllowFill returns true.
        return fillActivity.intersectsCircle((int) (((rawX - rectF.left) / scaleFactor) * fillActivity.seedScale),
                (int) (((rawY - rectF.top)  / scaleFactor) * fillActivity.seedScale),
                (long) (3 / fillActivity.zoomImageView.getCurrentScaleFactor()),
                currentArea.getPath()) || AppPrefs.shouldAllowFill(fillActivity);
    }
}
