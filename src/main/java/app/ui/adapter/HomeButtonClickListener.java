package app.ui.adapter;

import android.view.View;

import app.ui.listener.ChallengeDetailCallback2;

/**
 * Passes the tap on a picture to the activity's picture handler; holder must be a ChallengeDetailCallback2.
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    public final PictureAdapter.PictureClickListener holder;

    @Override
    public final void onClick(View v) {
        ((ChallengeDetailCallback2) holder).activity.onPictureClick();
    }

    public HomeButtonClickListener(PictureAdapter.PictureClickListener holder) {
        super();
        this.holder = holder;
    }
}
