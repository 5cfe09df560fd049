/*
 * Retry click handler for the explore screen. It shows the loading bar and the download-failed
 * text, hides the clicked view, then asks the presenter to show content.
 */
package app.gallery.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ExploreRetryClickListener implements View.OnClickListener {

    public final ExploreFragment owner;

    @Override final public void onClick(View v) {
        final ExploreFragment owner = this.owner;

        // Either view may be null, so each one is checked before it is shown.
        ProgressBar pb = owner.loadingBar;
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
        }

        TextView tv = owner.downloadFailedText;
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
        }

        v.setVisibility(View.GONE);

        owner.getPresenter().showContent();
    }

    public ExploreRetryClickListener(ExploreFragment owner) { this.owner = owner; }

}
