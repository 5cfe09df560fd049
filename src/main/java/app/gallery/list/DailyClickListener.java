/*
 * Opens the daily screen when the attached view is clicked, using the fragment's current context.
 */
package app.gallery.list;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.DailyActivity;

public final class DailyClickListener implements View.OnClickListener {

    public final ExploreFragment fragment;

    public DailyClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = fragment.getContext();
        // A detached fragment has no context, so the click then does nothing.
        if (ctx != null) {
            DailyActivity.start(ctx);
        }
    }
}
