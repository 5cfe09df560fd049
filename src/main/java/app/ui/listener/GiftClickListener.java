/*
 * Handles a tap on the gift button in the coloring screen. Every tap keeps auto fill on and shows
 * the gift bubble. Only a full progress bar, for example progress 100 of max 100, goes further: it
 * hides the add icon, starts the color_fill_gift reward video and marks a reward as pending. A
 * missing or unfilled bar only writes a log line.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class GiftClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    // 构造函数，传入ColorFillActivity实例
    public GiftClickListener(ColorFillActivity colorFillActivity) {
        // 赋值给activity
        this.activity = colorFillActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 保留自动填充
        this.activity.retainAutoFill = true;
        // 显示礼物气泡
        this.activity.showGiftBubble();
        // 判断礼物进度是否满
        if (this.activity.giftProgress != null && this.activity.giftProgress.getProgress() >= this.activity.giftProgress.getMax()) {
            // 隐藏加号按钮
            this.activity.addIcon.setVisibility(View.GONE);
            // 记录日志
            ColorFillActivity.logger3.info("show gift rewarded video");
            // 观看广告
            this.activity.watchVideo("color_fill_gift");
            // 设置奖励视频准备中
            this.activity.rewardPending2 = true;
        } else {
            // 记录日志
            ColorFillActivity.logger3.info("Gift progress is not statisfied");
        }
    }
}
