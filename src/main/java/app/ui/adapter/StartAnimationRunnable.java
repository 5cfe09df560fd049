/*
 * Makes a music row's playing animation visible and starts it, packaged as a Runnable so the work
 * can be deferred and run later.
 */
package app.ui.adapter;

import android.view.View;

public final class StartAnimationRunnable implements Runnable {
	public final MusicLibraryAdapter.MusicViewHolder holder;

	public StartAnimationRunnable(MusicLibraryAdapter.MusicViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.playingAnimation.setVisibility(View.VISIBLE);
		holder.playingAnimation.playAnimation();
	}
}
