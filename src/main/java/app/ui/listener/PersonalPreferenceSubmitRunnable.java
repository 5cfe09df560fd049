/*
 * Completes a successful personal-preference submission. It toasts a confirmation hint, hides the
 * loading indicator, and then closes the activity.
 */
package app.ui.listener;

import app.prefs.AppHelper;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class PersonalPreferenceSubmitRunnable implements Runnable {
    public final PreferenceSubmitCallback host;

    public PersonalPreferenceSubmitRunnable(final PreferenceSubmitCallback preferenceSubmitCallback) {
        this.host = preferenceSubmitCallback;
    }

    @Override
    public final void run() {
        final PreferenceSubmitCallback host = this.host;
        AppHelper.showToast(host.activity, host.activity.getString(R.string.hint_submit_personal_preference));
        this.host.activity.setLoadingVisible(false);
        this.host.activity.finish();
    }
}
