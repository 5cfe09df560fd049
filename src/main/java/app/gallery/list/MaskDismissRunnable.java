/*
 * Advances the owning novice guide to its next step when run.
 */
package app.gallery.list;

public final class MaskDismissRunnable implements Runnable {
    public final NoviceGuideFragment owner;

    public MaskDismissRunnable(NoviceGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showNextStep();
    }
}
