package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

/**
 * Back button click listener. handleBack() decides what leaving means.
 */
public final class ChallengeDetailBackListener implements View.OnClickListener {

    public final ChallengeDetailActivity activity;

    public ChallengeDetailBackListener(ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPictureClick();
    }
}
