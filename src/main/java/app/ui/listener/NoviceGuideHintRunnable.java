/*
 * Performs one hint step in the novice coloring tutorial. From the selected color's area list it
 * takes the third area, records that area's seed point in PictureUnlockCache, fills it in the zoom
 * view with the selected color, and removes it from the list that getAreaList() returned.
 */
package app.ui.listener;

import app.asset.loader.PictureUnlockCache;
import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

import java.util.List;

public final class NoviceGuideHintRunnable implements Runnable {
    public final NoviceGuideActivity activity;

    // 构造函数，传入NoviceGuideActivity对象
    public NoviceGuideHintRunnable(NoviceGuideActivity noviceGuideActivity) {
        // 将activity赋值为noviceGuideActivity
        this.activity = noviceGuideActivity;
    }

    @Override
    public final void run() {
        Area area;
        NoviceGuideActivity noviceGuideActivity = this.activity;
        // 判断selectedIndex和zoomImageView是否为空
        if (noviceGuideActivity.selectedIndex != null && noviceGuideActivity.zoomImageView != null) {
            List<Area> areaList = noviceGuideActivity.selectedIndex.getAreaList();
            // 判断areaList是否为空且长度不小于3
            if (areaList != null && areaList.size() >= 3) {
                // Index 2 is read only after the size check. For example, with five areas the one
                // at index 2 is filled and the list shrinks to four. Lists shorter than three are
                // left untouched.
                area = areaList.get(2);
                SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
                // If the area has no seed info, nothing is filled and the area stays in the list.
                if (seedInfo != null) {
                    // 将seedInfo的x和y坐标传入addPoint方法
                    PictureUnlockCache.getInstance().addPoint(seedInfo.getX(), seedInfo.getY());
                    // 调用zoomImageView的fillArea方法，传入area和selectedIndex的颜色
                    noviceGuideActivity.zoomImageView.fillArea(area, noviceGuideActivity.selectedIndex.getColor());
                    areaList.remove(area);
                    // 判断areaList是否为空
                    if (areaList.size() == 0) {
                        // 调用removeSelectedColorIndex方法
                        noviceGuideActivity.removeSelectedColorIndex();
                    }
                }
            }
        }
    }
}
