/*
 * Removes the mask fragment with a fade-out animation, after first running its dismiss callback if
 * one is set.
 */
package app.gallery.list;

import androidx.fragment.app.FragmentManager;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class MaskDismissTask implements Runnable{

    public final MaskAnimatorListener listener;

    public MaskDismissTask(MaskAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FragmentManager manager = listener.fragment.getFragmentManager();
        // A null fragment manager means the fragment is not attached, so neither the callback runs
        // nor the removal happens.
        if (manager == null) {
            return;
        }
        Runnable onDismiss = listener.fragment.onDismiss;
        if (onDismiss != null) {
            onDismiss.run();
        }
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        manager.beginTransaction()
                .setCustomAnimations(0, R.anim.alpha_out)
                .remove(listener.fragment).commitAllowingStateLoss();
    }
}
