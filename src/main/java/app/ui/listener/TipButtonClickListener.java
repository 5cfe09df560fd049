/*
 * Handles the hint button on the colouring screen. Free hints are shown directly. Otherwise one
 * hint is used from the user's stock, or a rewarded ad is offered when the stock is empty. Non-pro
 * users have their local count, stored count and label kept in step, while pro users consume
 * nothing. tipUsed blocks a second consumption.
 */
package app.ui.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import app.network.api.TrackingManager;
import app.prefs.AppPrefs;
import app.billing.BillingHelper;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 提示按钮的点击事件监听器
 */
public class TipButtonClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public TipButtonClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2 logger = ColorFillActivity.logger3;

        // State is reset before every path, including the free-hint one.
        activity.resetTipState();

        // Free mode returns early: no analytics, tracking or consumption.
        if (AppPrefs.isFreeTipEnabled(activity.context)) {
            activity.showTip();
            return;
        }

        AnalyticsManager.getInstance().trackEvent("click_tips_btn", null);

        // 无论有没有都发此埋点事件
        {
            TrackingManager tracker = TrackingManager.getInstance(activity);
            // The current count is reported before any change; an empty source is sent as
            // "unknown".
            tracker.trackPaintToolUsage(activity.pictureInfo.getId(), "hint", activity.tipCount, TextUtils.isEmpty(activity.source) ? "unknown" : activity.source);
        }

        if (!BillingHelper.getInstance(activity).isProUser()) {
            // A zero or negative count switches to the rewarded-ad flow.
            if (activity.tipCount <= 0) {
                activity.waitingTipAd = true;

                activity.prepareRewardedAd();
                Handler mainHandler = activity.mainHandler;
                if (mainHandler != null) {
                    // Pending messages with what 2 are dropped from the handler before the ad is
                    // shown.
                    mainHandler.removeMessages(2);
                }
                // 隐藏道具剩余数量
                activity.tipCountLayout.setVisibility(View.GONE);
                // 清掉进度条
                activity.tipProgressBar.setProgress(0);

                AnalyticsManager.getInstance().trackEvent("show_ads_tip_btn", null);

                activity.showRewardedAd("tip_btn");
            } else if (!activity.tipUsed && activity.showTip()) {
                activity.tipCount -= 1;

                GameAnalytics.addResourceEvent(GAResourceFlowType.Sink, "tip", 1.0f, "Consume", "Coloring");
                UserAssetsManager.getInstance().reducePropsCountWithCommit(activity, "tip", 1);

                // Example: a count of 1 drops to 0, so the label reads "AD" and the next tap takes
                // the ad branch.
                activity.tipCountView.setText(activity.tipCount > 0 ? UserAssetsManager.getInstance().getFormattedPropsCount(activity, "tip") : "AD");
                // The tag holds the stored count, which may differ from the label text.
                activity.tipCountView.setTag(R.id.tag_props_count, UserAssetsManager.getInstance().getPropsCount(activity, "tip"));

                // 标志为已使用
                activity.tipUsed = true;
            }
        } else if (!activity.tipUsed && activity.showTip()) {
            GameAnalytics.addResourceEvent(GAResourceFlowType.Sink, "tip", 1.0f, "Consume", "Coloring");
            // Pro users record the sink event but reduce the stored count by 0, and their label is
            // left unchanged.
            UserAssetsManager.getInstance().reducePropsCountWithCommit(activity, "tip", 0);

            // 标志为已使用
            activity.tipUsed = true;
        }
    }
}
