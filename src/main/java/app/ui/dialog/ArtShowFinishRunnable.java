/*
 * Runnable that, when run, calls startGenerateVideo on the host reached through the given
 * animation end listener.
 */
package app.ui.dialog;

public final class ArtShowFinishRunnable implements Runnable {

    public final HandlerAnimationEndListener holder;

    public ArtShowFinishRunnable(HandlerAnimationEndListener animationEndListener) {
        this.holder = animationEndListener;
    }

    @Override
    public final void run() {
        holder.host.startGenerateVideo();
    }

}
