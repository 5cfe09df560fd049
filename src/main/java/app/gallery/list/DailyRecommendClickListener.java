/*
 * Handles a tap on the daily recommendation. It logs a click_daily_recommend analytics event with
 * no parameters, starts the diffuse view's contract animation, then refreshes the VIP badge.
 */
package app.gallery.list;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;

public class DailyRecommendClickListener implements View.OnClickListener {
    public final DailyFragment fragment;

    public DailyRecommendClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().trackEvent("click_daily_recommend", null);
        fragment.diffuseView.startContractAnimation();
        fragment.refreshVipBadge();
    }
}
