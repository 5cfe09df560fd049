/*
 * Observes whether another lottery draw is allowed on the colouring screen; a true value starts a
 * new draw immediately.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 是否能再抽奖一次的观察者
 */
public final class LotteryAgainObserver implements Observer<Boolean> {
    public final ColorFillActivity activity;

    public LotteryAgainObserver(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean o) {
        ColorFillActivity activity = this.activity;

        // A null value counts as false, so clearing the LiveData never triggers a draw.
        if (o != null && o) {
            activity.startLottery("lottery_once_again");
            // rewardedExit is set after the draw has been started with the "lottery_once_again"
            // source.
            activity.rewardedExit = true;
        }
    }
}
