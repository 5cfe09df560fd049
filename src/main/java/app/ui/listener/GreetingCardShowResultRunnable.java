/*
 * Shows the retry state on the greeting card screen. It makes the state container visible, hides
 * the progress bar and loading text, and shows the refresh prompt.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

/**
 * 显示错误视图
 */
public final class GreetingCardShowResultRunnable implements Runnable {
    public final GreetingCardActivity activity;

    public GreetingCardShowResultRunnable(GreetingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View loadingView = activity.stateContainer;

        // Without the container none of the child views are touched, so the whole switch is
        // skipped when the layout is not bound.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);

            ProgressBar progressBar = activity.loadingProgressBar;

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }


            TextView loadingText = activity.loadingTextView;

            if (loadingText != null) {
                loadingText.setVisibility(View.GONE);
            }

            // The refresh text is the only child left visible, so it is the prompt the retry
            // listener reacts to.
            TextView refreshText = activity.refreshTextView;

            if (refreshText != null) {
                refreshText.setVisibility(View.VISIBLE);
            }
        }
    }
}
