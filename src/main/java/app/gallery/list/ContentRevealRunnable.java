/*
 * Switches the owning EventFragment from its loading look to its loaded look. When run, it shows
 * the state container, hides the loading bar and loading text, and shows the refresh text.
 */
package app.gallery.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ContentRevealRunnable implements Runnable {
    @Override
    public final void run() {
        EventFragment fragment = owner;
        View view = fragment.stateContainer;
        // Nothing changes while the state container is unbound. The values 0 and 8 are
        // View.VISIBLE and View.GONE.
        if (view != null) {
            view.setVisibility(0);
            ProgressBar progressBar = fragment.loadingBar;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
            TextView textView = fragment.loadingText;
            if (textView != null) {
                textView.setVisibility(8);
            }
            TextView textView2 = fragment.refreshText;
            if (textView2 != null) {
                textView2.setVisibility(0);
            }
        }
    }

    public final EventFragment owner;

    public ContentRevealRunnable(EventFragment eventFragment) {
        this.owner = eventFragment;
    }
}
