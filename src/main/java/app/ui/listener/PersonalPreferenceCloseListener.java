package app.ui.listener;

import android.view.View;

import app.analytics2.AnalyticsManager;

import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

/**
 * Click listener that records a preference-close analytics event and then finishes the preference
 * screen.
 */
public final class PersonalPreferenceCloseListener implements View.OnClickListener {

    public final PersonalPreferenceActivity activity;

    public PersonalPreferenceCloseListener(PersonalPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PersonalPreferenceActivity preferenceActivity = this.activity;
        // The event is sent before finish(), so it is logged even as the screen closes.
        AnalyticsManager.getInstance().trackEvent("user_preference_close", null);
        preferenceActivity.finish();
    }
}
