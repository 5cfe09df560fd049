/*
 * Focus listener for the finish dialog's comment box. Gaining focus hides the ad container and
 * reports a begin-input analytics event the first time, using the fragment's isDownloading field
 * as the already-reported flag.
 */
package app.ui.dialog;

import android.util.Log;
import android.view.View;

import app.analytics2.AnalyticsManager;

public class CommentFocusListener implements View.OnFocusChangeListener {

    public final FinishArtShowDialogFragment fragment;

    public CommentFocusListener(FinishArtShowDialogFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FinishArtShowDialogFragment.LOG.debug("hasFocus: " + hasFocus);
        // Losing focus does nothing, and the ad container is not made visible again here.
        if (hasFocus) {
            fragment.adContainer.setVisibility(View.GONE);

            Log.d("finishArtShow", "===>mEtCommentArtComment.setOnFocusChangeListener gone");
            // 首次获得焦点时上报一次
            if (!fragment.isDownloading) {
                fragment.isDownloading = true;
                AnalyticsManager.getInstance().trackEvent("begin_input_pic_comment", null);
            }

        }
    }
}
