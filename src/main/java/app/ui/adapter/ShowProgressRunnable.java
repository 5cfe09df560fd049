/*
 * Shows a music row's progress bar and invalidates it to force a redraw, packaged as a Runnable so
 * it can run later.
 */
package app.ui.adapter;

import android.view.View;

public final class ShowProgressRunnable implements Runnable {
	public final MusicLibraryAdapter.MusicViewHolder holder;

	public ShowProgressRunnable(MusicLibraryAdapter.MusicViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.progressBar.invalidate();
	}
}
