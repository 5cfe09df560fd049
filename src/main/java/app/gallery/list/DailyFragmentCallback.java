/*
 * Click listener type for the daily content adapter that only keeps a reference to the daily
 * fragment and declares no methods of its own.
 */
package app.gallery.list;

import app.ui.adapter.DailyContentAdapter;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;

public class DailyFragmentCallback implements DailyContentAdapter.OnDailyItemClickListener {
    public final DailyFragment fragment;

    public DailyFragmentCallback(DailyFragment fragment) {
        this.fragment = fragment;
    }
}
