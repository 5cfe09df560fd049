/*
 * Claim-button handler for SingleReceivedDialog. It may first show an interstitial on the coloring
 * screen. It then runs the dialog's onClaim callback, reports the props id and count to the
 * activity if that activity implements OnRewardReceivedListener, and dismisses the dialog. These
 * later steps run whether or not an ad was shown.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.ads.reward.AdsInterstitialHelper;
import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.ui.listener.ColorFillAdListener;

public final class ReceiveClickListener implements View.OnClickListener {
	public final SingleReceivedDialog dialog;

	public ReceiveClickListener(SingleReceivedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		final SingleReceivedDialog.SingleReceivedDialogMarker listener2 = dialog.marker;
		if (listener2 != null) {
			final boolean over5 = dialog.hasMultiple;
			// The marker is cast to FinishArtShowDialogFragment, so any other marker
			// implementation would throw a ClassCastException here; the ad path also needs the
			// activity to be a ColorFillActivity and hasMultiple to be false.
			final FragmentActivity activity = ((FinishArtShowDialogFragment) listener2).getActivity();
			if (activity instanceof ColorFillActivity && !over5) {
				final ColorFillActivity colorFillActivity = (ColorFillActivity) activity;
				// Non-pro users see an interstitial when the single reward is claimed
				if (!BillingHelper.getInstance(colorFillActivity)
						.isPro()) {
					// Reports the request to the activity's interstitial tracker, then either
					// shows the ad or reports a failed show result.
					if (AdsInterstitialHelper.shouldShow("I_ColorFillDone")) {
						colorFillActivity.interstitialAd.onShowRequested("I_ColorFillDone");

						if (AdsInterstitialHelper
								.isReady(colorFillActivity, "I_ColorFillDone")) {
							AnalyticsManager.getInstance().
									trackEvent("receive_single_reward_show_ads", null);

							AdsInterstitialHelper.show(
									colorFillActivity, "I_ColorFillDone"
									, new ColorFillAdListener(colorFillActivity, "I_ColorFillDone"));
						} else {
							colorFillActivity.interstitialAd.onShowResult("I_ColorFillDone", false);
							AnalyticsManager.getInstance()
									.trackEvent("receive_single_reward_show_ads_fail", null);
						}
					}
				}
			}
		}

		if (dialog.onClaim != null) {
			dialog.onClaim.run();
		}

		final FragmentActivity activity = dialog.getActivity();
		if (activity instanceof SingleReceivedDialog.OnRewardReceivedListener) {
			((SingleReceivedDialog.OnRewardReceivedListener) activity)
					.onRewardReceived(dialog.propsId,
							dialog.propsCount);
		}

		dialog.dismissAllowingStateLoss();
	}
}
