/*
 * Turns a swipe-to-refresh gesture on EventFragment into a presenter call that turns its progress
 * display on.
 */
package app.gallery.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        owner.getPresenter().setProgressVisible(true);
    }

    public final EventFragment owner;

    public RefreshListener(EventFragment EventFragment) {
        owner = EventFragment;
    }
}
