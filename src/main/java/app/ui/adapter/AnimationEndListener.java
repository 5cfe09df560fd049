/*
 * When an animator finishes, sets the captured library item's state to 2 and asks the adapter to
 * redraw the row at the position captured at construction.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final MusicLibraryAdapter adapter;
    public final MusicLibraryAdapter.MusicItem item;
    public final int position;

    public AnimationEndListener(MusicLibraryAdapter adapter, MusicLibraryAdapter.MusicItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The state is changed before the notify so that rebinding this row reads the new value.
        item.state = 2;
        adapter.notifyItemChanged(position);
    }
}
