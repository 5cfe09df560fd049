/*
 * Finishes the paint bucket reward animation: on its end the flying bucket icon is hidden and
 * reset, the gift progress views are removed, the reward is added to both the activity's count and
 * the stored props, the label is refreshed, and a resource event goes to GameAnalytics.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PaintBucketRewardListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;
    public final int rewardAmount;

    public PaintBucketRewardListener(ColorFillActivity activity, int rewardAmount) {
        this.activity = activity;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rewardBucketIcon.setVisibility(View.INVISIBLE);
        // Translations go back to 0 so the icon starts from its layout position next time.
        activity.rewardBucketIcon.setTranslationX(0);
        activity.rewardBucketIcon.setTranslationY(0);
        activity.progressGiftIcon.setVisibility(View.GONE);
        activity.progressGiftNode.setVisibility(View.GONE);
        // The on-screen and stored counts change first, so the label and tag show the reward.
        activity.bucketCount += rewardAmount;
        UserAssetsManager.getInstance().increasePropsCountWithCommit(activity, "paint_bucket", rewardAmount);
        // Shows the formatted stored count while the local count is positive, otherwise the text
        // AD.
        activity.bucketCountText.setText(activity.bucketCount > 0 ? UserAssetsManager.getInstance().getFormattedPropsCount(activity, "paint_bucket") : "AD");
        // The raw stored count is kept in the view tag under tag_props_count alongside the
        // formatted text.
        activity.bucketCountText.setTag(R.id.tag_props_count, UserAssetsManager.getInstance().getPropsCount(activity, "paint_bucket"));
        // Logged as a source flow of paint_bucket with item type Reward and item id RewardedVideo.
        GameAnalytics.addResourceEvent(GAResourceFlowType.Source, "paint_bucket", rewardAmount, "Reward", "RewardedVideo");
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
