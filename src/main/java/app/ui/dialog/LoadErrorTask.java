/*
 * Runnable for a failed comment load: it shows a load-error toast on the host activity and ends
 * the refresh animation.
 */
package app.ui.dialog;

import app.prefs.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class LoadErrorTask implements Runnable {
    public final FirstPageCallback presenter;
    public final RefreshLayout doneCallback;

    public LoadErrorTask(FirstPageCallback presenter, RefreshLayout doneCallback) {
        this.presenter = presenter;
        this.doneCallback = doneCallback;
    }

    @Override
    public final void run() {
        FirstPageCallback presenter = this.presenter;
        RefreshLayout doneCallback = this.doneCallback;
        CommentDialogFragment fragment = presenter.fragment;
        // Stops when the fragment is detached, because getString would throw then; in that case
        // the refresh is also left unfinished.
        if (!fragment.isAdded()) {
            return;
        }
        UiUtils.showToast(fragment.hostActivity, fragment.getString(R.string.load_error));
        doneCallback.finishRefresh();
    }
}
