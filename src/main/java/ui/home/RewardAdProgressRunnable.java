/*
 * Captures a RewardAdView and a progress value when it is built, then passes that value to
 * setProgress when run, so the update can be queued as a Runnable.
 */
package ui.home;

import com.rennonix.paintist.main.ui.view.RewardAdView;

public class RewardAdProgressRunnable implements Runnable {
    public final RewardAdView rewardAdView;
    public final int progress;

    public RewardAdProgressRunnable(RewardAdView rewardAdView, int progress) {
        this.rewardAdView = rewardAdView;
        this.progress = progress;
    }

    @Override
    public void run() {
        rewardAdView.setProgress(progress);
    }
}
