/*
 * Shows a load-error toast for the comments fragment, skipping it when the fragment is no longer
 * added, since getString needs an attached context.
 */
package app.ui.dialog;

import app.prefs.AppUtils;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class LoadErrorRunnable implements Runnable {
  public final CommentPagesCallback owner;

  public LoadErrorRunnable(CommentPagesCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (!owner.fragment.isAdded()) {
      return;
    }
    AppUtils.showToast(owner.fragment.hostActivity, owner.fragment.getString(R.string.load_error));
  }
}
