/*
 * Handles the pull-to-refresh gesture on the challenge list. Rather than touching views directly,
 * it asks the activity's presenter to enter its loading state.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennonix.paintist.main.ui.activity.ChallengeActivity;

/**
 * 刷新事件的监听器
 */
public final class ChallengeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChallengeActivity activity;

    public ChallengeRefreshListener(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getPresenter().setLoading(true);
    }
}
