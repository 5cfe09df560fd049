/*
 * Works out the starting zoom factor for the colouring image from the source picture size and the
 * measured image view size, storing the larger ratio.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillScaleRunnable implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillScaleRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Measured sizes are only meaningful after layout, so this runnable has to run once the
        // view has been measured.
        int desWidth = activity.zoomImageView.getMeasuredWidth();
        int desHeight = activity.zoomImageView.getMeasuredHeight();

        float xScale = activity.svgInfo.getSrcWidth() / desWidth;
        float yScale = activity.svgInfo.getSrcHeight() / desHeight;

        ColorFillActivity.logger3.debug("[desWidth:" + desWidth + ",desHeight:" + desHeight + ",xScale:" + xScale + ",yScale:" + yScale + "]");

        // 取两个方向上较大的缩放比例
        activity.seedScale = xScale > yScale ? xScale : yScale;
    }
}
