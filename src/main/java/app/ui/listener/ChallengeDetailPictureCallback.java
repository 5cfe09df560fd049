/*
 * Picture click listener for PictureAdapter that keeps the challenge detail activity the clicks
 * belong to.
 */
package app.ui.listener;

import app.ui.adapter.PictureAdapter;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailPictureCallback implements PictureAdapter.PictureClickListener {

    public final ChallengeDetailActivity activity;

    public ChallengeDetailPictureCallback(ChallengeDetailActivity activity) {
        this.activity = activity;
    }
}
