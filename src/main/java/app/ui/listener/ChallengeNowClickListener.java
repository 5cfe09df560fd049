package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

/**
 * Click listener of the challenge button: opens the picture of the page the carousel shows.
 */
public final class ChallengeNowClickListener implements View.OnClickListener {

    public final ChallengeDetailActivity activity;

    public ChallengeNowClickListener(ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPictureClick();
    }
}
