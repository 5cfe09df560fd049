package app.ui.dialog;

import app.util.UiHelper;

import c.w.a.b.b.a.f_2;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Shows the load error on the comment fragment's host activity and then calls doneCallback.a().
 */
public final class LoadErrorTask implements Runnable {
    public final FirstPageCallback presenter;
    public final f_2 doneCallback;

    public LoadErrorTask(FirstPageCallback presenter, f_2 doneCallback) {
        this.presenter = presenter;
        this.doneCallback = doneCallback;
    }

    @Override
    public final void run() {
        FirstPageCallback presenter = this.presenter;
        f_2 doneCallback = this.doneCallback;
        CommentDialogFragment fragment = presenter.fragment;
        UiHelper.showMessage(fragment.hostActivity, fragment.getString(R.string.load_error));
        doneCallback.a();
    }
}
