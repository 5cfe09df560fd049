package app.ui.adapter;

import android.view.View;

/**
 * Shows the holder's playing animation stopped at its first frame, the look of the selected but
 * silent track.
 */
public final class ResetAnimationRunnable implements Runnable {
    public final MusicLibraryAdapter.MusicViewHolder holder;

    public ResetAnimationRunnable(MusicLibraryAdapter.MusicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.playingAnimation.setVisibility(View.VISIBLE);
        holder.playingAnimation.cancelAnimation();
        holder.playingAnimation.setProgress(0f);
    }
}
