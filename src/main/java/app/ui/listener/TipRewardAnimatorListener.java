/*
 * Finishes the tip reward animation: on its end the flying tip icon is hidden and reset, the
 * rewarded ad amount from feature flags is added to the activity's count, the label and tag are
 * refreshed, a resource event goes to GameAnalytics and the stored tip count is increased.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import app.prefs.FeatureFlags;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class TipRewardAnimatorListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;

    public TipRewardAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rewardTipIcon.setVisibility(View.INVISIBLE);
        // Translations go back to 0 so the icon starts from its layout position next time.
        activity.rewardTipIcon.setTranslationX(0);
        activity.rewardTipIcon.setTranslationY(0);
        // The amount is a long; it is added to tipCount and sent to GameAnalytics as is, but
        // narrowed to int for the stored props.
        long increasePoint = FeatureFlags.getRewardedAdsAddCount();
        activity.tipCount += increasePoint;
        // Shows the formatted stored count while the local count is positive, otherwise the text
        // AD.
        activity.tipCountText.setText(activity.tipCount > 0 ? UserAssetsManager.getInstance().getFormattedPropsCount(activity, "tip") : "AD");
        activity.tipCountText.setTag(R.id.tag_props_count, UserAssetsManager.getInstance().getPropsCount(activity, "tip"));
        GameAnalytics.addResourceEvent(GAResourceFlowType.Source, "tip", increasePoint, "Reward", "RewardedVideo");
        UserAssetsManager.getInstance().increasePropsCountWithCommit(activity, "tip", (int) increasePoint);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
