package app.ui.listener;

import app.ui.adapter.PersonalPreferenceAdapter;

import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

/**
 * Holds the preference activity so it can serve as the preference adapter's click listener.
 */
public final class PersonalPreferenceCallback implements PersonalPreferenceAdapter.OnPreferenceClickListener {

    public final PersonalPreferenceActivity activity;

    public PersonalPreferenceCallback(PersonalPreferenceActivity activity) {
        this.activity = activity;
    }
}
