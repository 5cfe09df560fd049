/*
 * Runnable that grants two kinds of reward through AppUtils.addReward for the held activity: gold
 * coins, then diamonds.
 */
package app.ui.listener;

import androidx.fragment.app.FragmentActivity;

import app.prefs.AppUtils;

public final class CoinRewardTask
implements Runnable {
    public final DailySignInPopListener holder;
    public final FragmentActivity activity;

    public CoinRewardTask(DailySignInPopListener dailySignInPopListener, FragmentActivity fragmentActivity) {
        this.holder = dailySignInPopListener;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        // Both grants run one after the other on whatever thread runs this task, with the two null
        // arguments passed unchanged each time.
        AppUtils.addReward(this.activity, null, null, "gold_coin");
        AppUtils.addReward(this.activity, null, null, "diamond");
    }
}
