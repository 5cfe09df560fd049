/*
 * View contract with one callback that shows the finish effect for a completed artwork.
 */
package app.ui.view;

import com.rennonix.paintist.main.model.ArtworkFinishInfo;

import app.mvp.view.BaseView;

/**
 * 显示作品完成效果
 */
public interface ArtworkFinishView extends BaseView {
    void showFinish(ArtworkFinishInfo finishInfo);
}
