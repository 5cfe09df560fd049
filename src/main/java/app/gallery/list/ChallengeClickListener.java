/*
 * Click handler that opens the challenge screen using the explore fragment's context.
 */
package app.gallery.list;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeActivity;

public final class ChallengeClickListener implements View.OnClickListener {
    public final ExploreFragment host;

    @Override
    public final void onClick(View view) {
        Context context = this.host.getContext();
        // A detached fragment has no context, so the click is ignored.
        if (context != null) {
            ChallengeActivity.start(context);
        }
    }

    public ChallengeClickListener(ExploreFragment fragment) {
        this.host = fragment;
    }
}
