/*
 * Computes the tutorial's base zoom scale from the measured size of the zoom view and the
 * picture's source size. It logs both sizes and stores the larger of the two ratios in baseScale.
 */
package app.ui.listener;

import app.common.Logger2;
import app.util.MessageHelper;

import com.rennonix.paintist.main.ui.activity.NoviceGuideActivity;

public final class NoviceGuideScaleRunnable implements Runnable {
    public final NoviceGuideActivity activity;

    // 构造函数，传入NoviceGuideActivity对象
    public NoviceGuideScaleRunnable(NoviceGuideActivity noviceGuideActivity) {
        // 将传入的NoviceGuideActivity对象赋值给activity
        this.activity = noviceGuideActivity;
    }

    @Override
    public final void run() {
        // 获取当前NoviceGuideActivity对象
        NoviceGuideActivity noviceGuideActivity = this.activity;
        // 获取zoomImageView的宽度和高度
        int measuredWidth = noviceGuideActivity.zoomImageView.getMeasuredWidth();
        // Measured sizes are set only after layout, so this relies on the zoom view having already
        // been measured.
        int measuredHeight = noviceGuideActivity.zoomImageView.getMeasuredHeight();
        // 计算svgInfo的宽度和高度的缩放比例
        float srcWidth = noviceGuideActivity.svgInfo.getSrcWidth() / measuredWidth;
        // Example: a 1000 by 900 source in a 500 by 300 view gives ratios 2 and 3, so baseScale
        // becomes 3.
        float srcHeight = noviceGuideActivity.svgInfo.getSrcHeight() / measuredHeight;
        // 获取logger2对象
        Logger2 logger2 = NoviceGuideActivity.logger;
        // 输出日志
        logger2.debug(MessageHelper.newBuilderMixed("[desWidth:", measuredWidth, ",desHeight:", measuredHeight, ",xScale:").append(srcWidth).append(",yScale:").append(srcHeight).append("]").toString());
        // 计算缩放比例
        noviceGuideActivity.baseScale = Math.max(srcWidth, srcHeight);
    }
}
