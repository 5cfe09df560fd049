package app.ui.adapter;

import android.view.View;

import app.ui.listener.ChallengeDetailPictureCallback;

/**
 * Passes the tap on a picture to the activity's picture handler; holder must be a ChallengeDetailPictureCallback.
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    public final PictureAdapter.PictureClickListener holder;

    @Override
    public final void onClick(View v) {
        ((ChallengeDetailPictureCallback) holder).activity.onPictureClick();
    }

    public HomeButtonClickListener(PictureAdapter.PictureClickListener holder) {
        super();
        this.holder = holder;
    }
}
