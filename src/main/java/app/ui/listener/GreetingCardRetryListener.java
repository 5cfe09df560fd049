/*
 * Retry handling for the greeting card screen. It switches the state views back to the loading
 * look, then clears the presenter's permission flag. This is the reverse of what
 * GreetingCardShowResultRunnable shows.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

/**
 * 重试按钮的点击监听器
 */
public final class GreetingCardRetryListener implements View.OnClickListener {
    public final GreetingCardActivity activity;

    public GreetingCardRetryListener(GreetingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each view is null-checked on its own because any of them may not be bound; a missing
        // view is simply skipped.
        ProgressBar progressBar = activity.loadingProgressBar;

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        TextView loadingText = activity.loadingTextView;

        if (loadingText != null) {
            loadingText.setVisibility(View.VISIBLE);
        }

        TextView refreshText = activity.refreshTextView;

        if (refreshText != null) {
            refreshText.setVisibility(View.GONE);
        }

        // This runs after the views change, so the loading look is already on screen when the
        // presenter reacts.
        activity.getPresenter().setPermissionGranted(false);
    }
}
