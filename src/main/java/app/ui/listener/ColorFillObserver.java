/*
 * LiveData observer that copies a Boolean reward-ready value into the activity's rewardReady field
 * and refreshes the reward state when the value is true.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public final class ColorFillObserver implements Observer{
    public final ColorFillActivity activity;

    public ColorFillObserver(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        ColorFillActivity activity = this.activity;
        // A value that is not a Boolean throws ClassCastException here. A null value is skipped
        // and leaves rewardReady as it was.
        Boolean value = (Boolean) t;
        // Stores the new value and refreshes only when it is true
        if (value != null && (activity.rewardReady = value)) {
            activity.refreshRewardState();
        }
    }
}
