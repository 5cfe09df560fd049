/*
 * On click, puts the event fragment back into a loading look by showing the loading bar and text
 * and hiding the refresh text, then calls the presenter with false.
 */
package app.gallery.list;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final EventFragment owner;

    public RetryClickListener(EventFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Each view is null-checked, so before the views are bound a click only reaches the
        // presenter.
        if (this.owner.loadingBar != null) {
            this.owner.loadingBar.setVisibility(View.VISIBLE);
        }
        if (this.owner.loadingText != null) {
            this.owner.loadingText.setVisibility(View.VISIBLE);
        }
        if (this.owner.refreshText != null) {
            this.owner.refreshText.setVisibility(View.GONE);
        }
        this.owner.getPresenter().setProgressVisible(false);
    }
}
