/*
 * Click listener for removing the watermark. It logs the tap, stores a pending action on the
 * dialog, reports a reward-ad view with the artwork id, then asks the dialog to show a rewarded
 * video.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;
import app.network.api.TrackingManager;

public final class RemoveWatermarkClickListener implements View.OnClickListener {
    public final FinishArtShowDialogFragment fragment;

    public RemoveWatermarkClickListener(FinishArtShowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FinishArtShowDialogFragment fragment = this.fragment;
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent("finish_remove_watermark", null);
        // Stored before the video is requested, so the value is already on the fragment when later
        // dialog code reads it.
        fragment.pendingAction = 1;
        // "none" is reported when no artwork info is set.
        String id = "none";
        if (fragment.colorFillInfo != null) {
            id = fragment.colorFillInfo.getId();
        }
        TrackingManager.getInstance(fragment.getContext()).trackPaintViewRewardAds(id,
                "finish_art", "paint");
        fragment.onRewardVideoClicked("finish_art");
    }
}
