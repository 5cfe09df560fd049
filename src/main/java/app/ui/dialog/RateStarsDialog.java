/*
 * A star-rating dialog whose title is the app name. Each start stores the current open count and
 * logs a "shown" event. Choosing stars sets a never-show flag, then sends five stars to this
 * package's store page and fewer stars to a feedback email, logging a separate event for each
 * branch.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import app.analytics2.AnalyticsManager;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.progress.BaseRatingDialog;
import app.asset.loader.AppContextHolder;

public class RateStarsDialog extends BaseRatingDialog {

    @Override
    public String getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void onStarsSelected(int stars) {
        Activity activity = getActivity();
        SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(activity);
        // A null editor only skips saving the flag; the routing below still happens.
        if (editor != null) {
            editor.putBoolean("rate_never_show", true);
            editor.apply();
        }
        // For example, 5 stars opens the store page, while 4 stars or fewer opens the feedback
        // email.
        if (stars >= 5) {
            AppContextHolder.openStorePage(activity, activity.getPackageName(), null, null, null, true);
            AnalyticsManager.getInstance().trackEvent("click_rate_stars_5", null);
        } else {
            AppUtils.sendFeedbackEmail(getActivity());
            AnalyticsManager.getInstance().trackEvent("click_rate_stars_not_5", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final Context context = getContext();
        final int openCount = AppPrefs.getOpenCount(getContext());
        SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(context);
        if (editor != null) {
            // Overwritten each time the dialog starts, so it holds the open count from the latest
            // display.
            editor.putInt("open_count_when_negative_choice_of_rate", openCount);
            editor.apply();
        }

        AnalyticsManager.getInstance().trackEvent("shown_rate_stars", null);
    }
}
