/*
 * Opens the pro license upgrade screen from the store list. The adapter's listener must be a
 * StoreAdapterHolder, whose activity launches the screen. A slide-in-from-bottom transition is
 * then set, which takes effect only when called right after starting the activity.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.listener.StoreAdapterHolder;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ProUpgradeClickListener implements View.OnClickListener {
    public final StoreAdapter adapter;

    @Override
    public final void onClick(View v) {
        StoreAdapter.StoreListener storeListener = adapter.listener;
        StoreAdapterHolder holder = (StoreAdapterHolder) storeListener;

        ProLicenseUpgradeActivity.launch(holder.activity);
        holder.activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
    }

    public ProUpgradeClickListener(StoreAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
