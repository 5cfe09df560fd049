/*
 * Switches the explore fragment's empty view into its retry state: the view is shown with the
 * refresh prompt, while the loading bar and the download-failed text are hidden.
 */
package app.gallery.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LoadingStateRunnable implements Runnable {
    public final ExploreFragment host;

    @Override // java.lang.Runnable
    public final void run() {
        ExploreFragment fragment = this.host;
        RelativeLayout relativeLayout = fragment.emptyView;
        // Every change depends on the empty view; if it is null nothing is touched, and each child
        // view is also null-checked on its own.
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            ProgressBar progressBar = fragment.loadingBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            TextView textView = fragment.downloadFailedText;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            TextView refreshView = fragment.refreshText;
            if (refreshView != null) {
                refreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    public LoadingStateRunnable(ExploreFragment fragment) {
        this.host = fragment;
    }
}
