/*
 * Shows a "load error" toast for a comments load callback, doing nothing if the callback's
 * fragment is no longer attached.
 */
package app.ui.dialog;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import app.prefs.AppUtils;

public final class LoadErrorToastTask implements Runnable {
    public final CommentsLoadCallback owner;

    public LoadErrorToastTask(CommentsLoadCallback _owner) {
        owner = _owner;
    }

    @Override
    public final void run() {
        // getString needs an attached fragment and throws otherwise, so a late failure after the
        // fragment is removed is silently dropped.
        if (!owner.fragment.isAdded()) {
            return;
        }
        AppUtils.showToast(owner.fragment.hostActivity, owner.fragment.getString(R.string.load_error));
    }
}
