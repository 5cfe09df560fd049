/*
 * Credits one tip from the reward floating button. The screen's tipCount and the stored tip count
 * each go up by one, a GameAnalytics source event of 1 is sent, and the tip button and count label
 * are refreshed.
 */
package app.ui.listener;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;
import com.welvelix.common.ui.fab.FloatingActionButton;

import java.util.Objects;

public class TipRewardFabListener implements FloatingActionButton.OnFabClickListener {
    public final ColorFillActivity activity;

    public TipRewardFabListener(ColorFillActivity colorFillActivity) {
        activity = colorFillActivity;
    }

    @Override // com.welvelix.common.ui.fab.FloatingActionButton.OnFabClickListener
    public void onFabClick(FloatingActionButton floatingActionButton) {
        activity.tipCount++;
        GameAnalytics.addResourceEvent(GAResourceFlowType.Source, "tip", 1.0f, "Reward", "RewardedVideo");
        UserAssetsManager instance = UserAssetsManager.getInstance();
        ColorFillActivity colorFillActivity = activity;
        Objects.requireNonNull(colorFillActivity);
        instance.increasePropsCountWithCommitAndEvent(colorFillActivity, "tip", 1, false);

        // After the increment this test is false only if tipCount started below zero. For example,
        // 0 becomes 1 and the props view is updated; only a starting value of -1 or lower leaves
        // the AD label.
        if (activity.tipCount > 0) {
            ColorFillActivity colorFillActivity2 = activity;
            Objects.requireNonNull(colorFillActivity2);
            AppUtils.updatePropsView(colorFillActivity2, activity.tipButton, activity.tipCountText, "tip");
            return;
        }
        activity.tipCountText.setText("AD");
    }
}
