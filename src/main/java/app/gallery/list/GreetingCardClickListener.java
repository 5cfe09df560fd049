/*
 * Opens the greeting card screen on click and logs a click event first.
 */
package app.gallery.list;

import android.content.Context;
import android.view.View;

import app.analytics2.AnalyticsManager;
import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

public final class GreetingCardClickListener implements View.OnClickListener {

    public final ExploreFragment fragment;

    public GreetingCardClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = fragment.getContext();
        // A detached fragment has no context, so the event is logged only when the screen is
        // actually started.
        if (ctx != null) {
            AnalyticsManager.getInstance().trackEvent("greeting_card_click_more", null);
            GreetingCardActivity.start(ctx);
        }
    }
}
