/*
 * Stateless click listener shared through INSTANCE. It posts a JumpToGalleryEvent on the default
 * EventBus, leaving navigation to whichever subscriber handles that event.
 */
package app.gallery.list;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.model.JumpToGalleryEvent;

public final class ShowEventClickListener implements View.OnClickListener {
    public static final ShowEventClickListener INSTANCE = new ShowEventClickListener();

    @Override
    public final void onClick(View view) {
        int mode = MineListFragment.defaultType;
        EventBus.getDefault().post(new JumpToGalleryEvent());
    }
}
