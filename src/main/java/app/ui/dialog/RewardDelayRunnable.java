/*
 * Calls owner.showRewardAnimation(2, true) when run, so that call can be posted for later.
 */
package app.ui.dialog;

public final class RewardDelayRunnable implements Runnable {
    public final FinishArtShowDialogFragment owner;

    public RewardDelayRunnable(FinishArtShowDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showRewardAnimation(2, true);
    }
}
