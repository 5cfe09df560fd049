package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

/**
 * Runnable that shows a toast from a string resource on the preference screen and then hides its
 * loading view.
 */
public final class PersonalPreferenceToastRunnable implements Runnable {

    public final PersonalPreferenceActivity activity;

    public final int messageResId;

    public PersonalPreferenceToastRunnable(PersonalPreferenceActivity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        PersonalPreferenceActivity preferenceActivity = this.activity;
        // The resource id is resolved only when the runnable runs, then the toast appears and
        // loading ends.
        preferenceActivity.showToast(preferenceActivity.getString(messageResId));
        preferenceActivity.setLoadingVisible(false);
    }
}
