/*
 * Runnable that shows the load_error toast for the fragment held by a CommentsReloadCallback.
 */
package app.ui.dialog;

import app.prefs.AppUtils;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ErrorToastTask implements Runnable {
    public final CommentsReloadCallback callback;

    public ErrorToastTask(CommentsReloadCallback commentsLoadCallback) {
        this.callback = commentsLoadCallback;
    }

    @Override
    public final void run() {
        // Returns early once the fragment is detached, because getString needs an attached
        // fragment.
        if (!this.callback.fragment.isAdded()) return;
        AppUtils.showToast(this.callback.fragment.getActivity(), this.callback.fragment.getString(R.string.load_error));
    }
}
