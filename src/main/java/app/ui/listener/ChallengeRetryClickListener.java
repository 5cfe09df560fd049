/*
 * Shows the loading indicators of a ChallengeActivity again when its retry control is clicked and
 * hides the refresh prompt. The activity's view fields are read directly and null-checked, so
 * views that are not bound are skipped rather than failing.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.paintist.main.ui.activity.ChallengeActivity;

public final class ChallengeRetryClickListener implements View.OnClickListener {
    private final ChallengeActivity activity;

    public ChallengeRetryClickListener(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProgressBar loadingBar = activity.loadingBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        TextView loadingText = activity.loadingText;
        if (loadingText != null) {
            loadingText.setVisibility(View.VISIBLE);
        }
        TextView refreshText = activity.refreshText;
        if (refreshText != null) {
            refreshText.setVisibility(View.GONE);
        }
        // This runs only after the views have been switched, and it hands control back to the
        // activity's presenter with setLoading(false).
        activity.getPresenter().setLoading(false);
    }
}
