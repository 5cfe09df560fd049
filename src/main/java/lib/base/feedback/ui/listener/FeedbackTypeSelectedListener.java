/*
 * Passes each type the user picks in the feedback screen's options list straight to that screen's
 * presenter as the selected feedback type.
 */
package lib.base.feedback.ui.listener;

import app.logs.LogInfo;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

/**
 * A type picked in the options list becomes the presenter's selected type.
 */
public final class FeedbackTypeSelectedListener implements FeedbackTypeOptionsList.OnOptionSelectedListener {
    public final FeedbackActivity activity;

    public FeedbackTypeSelectedListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(LogInfo option) {
        // The presenter is looked up again on every pick, so whichever presenter the activity
        // holds at that moment gets the option.
        activity.getPresenter().setSelectedType(option);
    }
}
