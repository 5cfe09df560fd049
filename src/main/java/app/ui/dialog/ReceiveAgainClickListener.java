/*
 * Tracks the watch-video tap and asks SingleReceivedDialog to start its rewarded video, passing
 * the label single_receive_once_again.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;

public final class ReceiveAgainClickListener implements View.OnClickListener {
	public final SingleReceivedDialog dialog;

	public ReceiveAgainClickListener(SingleReceivedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsManager.getInstance().trackEvent("single_received_watch_video", null);
		dialog.onRewardVideoClicked("single_receive_once_again");
	}
}
