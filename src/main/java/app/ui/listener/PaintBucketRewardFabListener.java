/*
 * Credits one paint bucket when the reward floating button is clicked. The screen's bucketCount
 * and the stored paint_bucket count both go up by one, the count label is refreshed, and a
 * GameAnalytics source event is sent.
 */
package app.ui.listener;

import android.widget.TextView;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;
import com.welvelix.common.ui.fab.FloatingActionButton;

import java.util.Objects;

public class PaintBucketRewardFabListener implements FloatingActionButton.OnFabClickListener {
    public final ColorFillActivity activity;

    public PaintBucketRewardFabListener(ColorFillActivity colorFillActivity) {
        activity = colorFillActivity;
    }

    @Override // com.welvelix.common.ui.fab.FloatingActionButton.OnFabClickListener
    public void onFabClick(FloatingActionButton floatingActionButton) {
        activity.bucketCount++;
        UserAssetsManager instance2 = UserAssetsManager.getInstance();
        ColorFillActivity colorFillActivity2 = activity;
        Objects.requireNonNull(colorFillActivity2);
        instance2.increasePropsCountWithCommit(colorFillActivity2, "paint_bucket", 1);
        TextView textView = activity.bucketCountText;
        // AD remains the label only when bucketCount is still zero or less after the increment,
        // which means it was negative before.
        String str = "AD";
        if (activity.bucketCount > 0) {
            UserAssetsManager instance = UserAssetsManager.getInstance();
            ColorFillActivity colorFillActivity = activity;
            Objects.requireNonNull(colorFillActivity);
            // The label shows the formatted stored count from UserAssetsManager, not the screen's
            // bucketCount field, so the two numbers can differ if they started out different.
            str = instance.getFormattedPropsCount(colorFillActivity, "paint_bucket");
        }
        // The stored count was increased above, so the label shows it with the new bucket.
        textView.setText(str);
        // The reported amount 1.0 matches the single bucket added above.
        GameAnalytics.addResourceEvent(GAResourceFlowType.Source, "paint_bucket", 1.0f, "Reward", "RewardedVideo");
    }
}
