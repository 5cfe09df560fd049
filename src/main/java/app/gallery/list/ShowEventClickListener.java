package app.gallery.list;

import android.view.View;

import k.b.a.c_2;
import app.model.Dialog2;

public final class ShowEventClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared INSTANCE serves every view.
     */
    public static final ShowEventClickListener INSTANCE = new ShowEventClickListener();

    @Override
    public final void onClick(View view) {
        int mode = MineListFragment.DEFAULT_MODE;
        c_2.b().g(new Dialog2());
    }
}
