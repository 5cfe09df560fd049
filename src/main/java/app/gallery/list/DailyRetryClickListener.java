/*
 * Retry click handler for the daily list. A tap asks the fragment's presenter to show its
 * refreshing state.
 */
package app.gallery.list;

import android.view.View;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;

public class DailyRetryClickListener implements View.OnClickListener {
    public final DailyFragment fragment;

    public DailyRetryClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getPresenter().showRefreshing();
    }
}
