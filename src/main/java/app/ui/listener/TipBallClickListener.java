/*
 * Handles a tap on the tip ball. It logs the click, stops the reward ad animation, clears queued
 * handler messages with what 2, and asks for the tip_ball reward video.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class TipBallClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public TipBallClickListener(ColorFillActivity colorFillActivity) {
        activity = colorFillActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnalyticsManager.getInstance().trackEvent("click_tip_ball", null);
        activity.stopRewardAdAnim();
        Handler handler = activity.mainHandler;
        if (handler != null) {
            handler.removeMessages(2);
        }

        // The random ad layout is hidden only when tipBallRequested was already true, for example
        // from an earlier tap, because the flag is set just below.
        if (activity.tipBallRequested) {
            activity.adRandomLayout.setVisibility(8);
        }
        activity.tipBallRequested = true;
        AnalyticsManager.getInstance().trackEvent("show_ads_tip_ball", null);
        activity.showRewardVideo("tip_ball");
    }
}
