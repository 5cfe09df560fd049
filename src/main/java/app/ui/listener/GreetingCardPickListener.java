/*
 * Forwards a greeting-card item click from GreetingCardAdapter to the GreetingCardHelper
 * singleton, together with the GreetingCardActivity that owns the list.
 */
package app.ui.listener;

import app.asset.loader.GreetingCardHelper;
import app.ui.adapter.GreetingCardAdapter;

import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

public final class GreetingCardPickListener implements GreetingCardAdapter.OnCardClickListener {
    private final GreetingCardActivity activity;

    public GreetingCardPickListener(GreetingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(GreetingCardAdapter.GreetingCardItem pictureInfo) {
        GreetingCardHelper.Holder.INSTANCE.onCardClick(activity, pictureInfo);
    }
}
