/*
 * Updates the coin display for the store's pending goods, then notifies subscribers of the default
 * EventBus by posting a new Icon.
 */
package app.ui.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

import app.model.Icon;
import app.prefs.AppUtils;

public final class StoreEventRunnable implements Runnable {
    public final StoreActivity activity;
    public final View view;
    public final AppCompatTextView textView;

    public StoreEventRunnable(StoreActivity activity, View view, AppCompatTextView textView) {
        this.activity = activity;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The id comes from pendingGoods, so that field must be set before this runnable runs.
        AppUtils.updateCoinBalance(activity, view, textView, activity.pendingGoods.getId());

        // The event is posted after the balance update, so subscribers see the new state.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Icon());
    }
}
