/*
 * Click handler for a gallery badge that opens one of two screens through the GalleryFragment's
 * context, chosen by feature flags.
 */
package app.gallery.list;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;
import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

import app.analytics2.AnalyticsManager;
import app.prefs.FeatureFlags;

public final class ChallengeBadgeClickListener implements View.OnClickListener {
    public final GalleryFragment card;

    public ChallengeBadgeClickListener(GalleryFragment card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // getContext returns null when the fragment is not attached, and then the click does
        // nothing.
        Context context = this.card.getContext();
        if (context != null) {
            // The challenge flag is checked first, so with both flags on the challenge detail
            // screen opens; with neither on, the click does nothing. Only the greeting card path
            // records an analytics event.
            if (FeatureFlags.shouldShowChallengeBadge()) {
                ChallengeDetailActivity.start(context, "592be371-f02f-4328-a976-c93dc8e0470f");
            } else if (FeatureFlags.shouldShowGreetingCardBadge()) {
                AnalyticsManager.getInstance().trackEvent("greeting_card_click_badge", null);
                GreetingCardActivity.start(context);
            }
        }
    }
}
