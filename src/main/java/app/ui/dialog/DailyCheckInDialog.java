/*
 * Daily check-in dialog that lists the check-in days in a three-column grid, flags at most one day
 * as claimable today, and lets the user claim its reward once or, after a rewarded video, doubled.
 * onViewCreated builds the items from FinanceManager's check-in data, shows either the claim
 * buttons or the already-checked-in row, and preloads the reward ad through rewardHelper. Both
 * claim paths end in receiveReward: the single button calls it directly, while the double button
 * starts the video and onRewardGranted calls it with true. receiveReward records the claim, clears
 * the item's flag, shows SingleReceivedDialog and dismisses this dialog.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.business.feature.finance.FinanceManager;
import com.rennonix.paintist.main.model.LocalDailyCheckInDayInfo;
import com.rennonix.paintist.main.model.LocalDailyCheckInInfo;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsManager;
import app.common.Logger2;
import app.network.api.TrackingManager;
import app.prefs.AppUtils;
import app.ui.adapter.DailyCheckInAdapter;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DailyCheckInDialog extends BaseRewardVideoFragment implements
		View.OnClickListener {

	static {
		Logger2.forClass(DailyCheckInDialog.class);
	}

	public RecyclerView recyclerView;
	public AppCompatTextView singleReceiveView;
	public View doubleReceiveContainer;
	public View checkedInContainer;

	/**
	 * Reward ad callbacks from BaseRewardVideoFragment; only a granted reward credits the doubled
	 * amount.
	 */
	@Override
	public void onRewardVideoReady() {
		AnalyticsManager.getInstance().trackEvent("show_ads_checkin", null);
	}

	@Override
	public void onRewardGranted() {
		receiveReward(true);
	}

	@Override
	public void onRewardVideoLoaded() {

	}

	public Runnable pendingTask;

	/**
	 * Returned to the base class as the rewarded video placement id.
	 */
	@Override
	public String getPlacement() {
		return "R_AddPointsReward";
	}

	/**
	 * Claims today's reward for the flagged item. Does nothing when the fragment is detached, the
	 * list is gone, or no item carries the checked flag (nothing claimable today). The
	 * FinanceManager result only decides whether the item's flag is cleared; the received dialog
	 * is shown and this dialog is dismissed either way.
	 */
	public final void receiveReward(boolean isDoubleReceive) {
		final FragmentActivity activity = getActivity();
		if (activity == null || recyclerView == null) {
			return;
		}

		final RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (!(adapter instanceof DailyCheckInAdapter)) {
			return;
		}

		final DailyCheckInAdapter checkInAdapter = (DailyCheckInAdapter) adapter;
		// The first item still waiting to be checked in today
		DailyCheckInAdapter.DailyCheckInItem checkedItem = null;
		final List<DailyCheckInAdapter.DailyCheckInItem> items = checkInAdapter.items;
		if (items != null) {
			for (DailyCheckInAdapter.DailyCheckInItem item : items) {
				// In the adapter, checked marks the claimable day computed in onViewCreated, not a
				// day already checked in.
				if (item.checked) {
					checkedItem = item;
					break;
				}
			}
		}

		if (checkedItem == null) {
			return;
		}

		final LocalDailyCheckInDayInfo dayInfo = checkedItem.info;
		if (dayInfo != null) {
			final boolean isSucceed = FinanceManager.getCheckInHelper()
					.receiveDailySignInReward(activity, dayInfo.getDay(),
							isDoubleReceive);
			if (isSucceed) {
				final List<DailyCheckInAdapter.DailyCheckInItem> items2 = checkInAdapter.items;
				if (items2 != null) {
					// Locates the same first flagged item again, this time by index, so
					// notifyItemChanged can redraw just that cell.
					for (int i = 0, size = items2.size(); i < size; i++) {
						final DailyCheckInAdapter.DailyCheckInItem item2 = checkInAdapter.items
								.get(i);
						if (item2.checked) {
							item2.checked = false;
							checkInAdapter.notifyItemChanged(i);
							break;
						}
					}
				}
			}

			// Example: a day granting 5 props shows 10 after a video claim, and the received
			// dialog displays this doubled count.
			int count = dayInfo.getCount();
			if (isDoubleReceive) {
				count *= 2;
			}

			// The boolean passed here is true only for a single claim.
			SingleReceivedDialog.newInstanceFull(dayInfo.getPropsId(),
					AppUtils.getPropsIcon(dayInfo.getPropsId()), count, !isDoubleReceive,
					new CheckInRewardClaimedCallback(this))
					.showSafely(activity, "SingleReceivedDialogFragment");
		}

		dismissAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		final int id = v.getId();
		// A single claim tracks, credits and dismisses at once; a double claim only starts the
		// video, and crediting waits for onRewardGranted.
		if (id == R.id.iv_daily_check_in_close) {
			AnalyticsManager.getInstance().trackEvent("close_checkin", null);
			dismissAllowingStateLoss();
		} else if (id == R.id.tv_daily_checked_in) {
			dismissAllowingStateLoss();
		} else if (id == R.id.tv_single_receive) {
			AnalyticsManager.getInstance().trackEvent("single_checkin_bonus", null);
			receiveReward(false);
			dismissAllowingStateLoss();
		} else if (id == R.id.ll_double_receive_container) {
			AnalyticsManager.getInstance().trackEvent("double_checkin_bonus", null);
			TrackingManager.getInstance(getContext()).trackPaintViewRewardAds(
					null, "daily_check_in", "main");
			onRewardVideoClicked("daily_check_in");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final Dialog dialog = getDialog();
		if (dialog != null) {
			final Window window = dialog.getWindow();
			if (window != null) {
				// Transparent window background, so only the inflated layout's own drawing is
				// visible around its content.
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		return inflater.inflate(R.layout.dialog_fragment_daily_check_in,
				container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();
		if (dialog != null) {
			final Window window = dialog.getWindow();
			if (window != null) {
				final WindowManager.LayoutParams attr = window.getAttributes();
				final DisplayMetrics metrics = getResources()
						.getDisplayMetrics();
				// Width is 84% of the screen and height is kept from the window attributes; for
				// example, a 1080 px wide screen gives (int) 907.2 = 907 px.
				window.setLayout((int) (metrics.widthPixels * 0.84f),
						attr.height);
			}
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		AnalyticsManager.getInstance().trackEvent("show_checkin", null);

		final ImageView closeView = view
				.findViewById(R.id.iv_daily_check_in_close);
		recyclerView = view.findViewById(R.id.rv_daily_check_in_reward);
		singleReceiveView = view.findViewById(R.id.tv_single_receive);
		doubleReceiveContainer = view
				.findViewById(R.id.ll_double_receive_container);
		checkedInContainer = view.findViewById(R.id.ll_checked_in_container);
		final TextView checkedInText = view
				.findViewById(R.id.tv_daily_checked_in);

		// Pulses the double-claim button: a slight rotation swing with scale up to 1.1 and back,
		// one second per pass, repeating forever in reverse mode.
		PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation",
				-0.5f, 0.5f);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",
				1.0f, 1.1f, 1.0f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",
				1.0f, 1.1f, 1.0f);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
				doubleReceiveContainer, pvhR, pvhX, pvhY).setDuration(1000);
		anim.setRepeatCount(ValueAnimator.INFINITE);
		anim.setRepeatMode(ObjectAnimator.REVERSE);
		anim.start();

		closeView.setOnClickListener(this);

		final RecyclerView recyclerCheck = this.recyclerView;
		final Context context = getContext();
		if (context != null) {
			final List<DailyCheckInAdapter.DailyCheckInItem> items;
			final Context context2 = getContext();
			if (context2 == null) {
				items = new ArrayList<>();
			} else {
				final List<DailyCheckInAdapter.DailyCheckInItem> tmpItems = new ArrayList<>();
				final LocalDailyCheckInInfo checkInInfo =
						FinanceManager
								.getCheckInHelper()
								.getLocalDailySignInInfoList(context2);
				if (checkInInfo == null) {
					items = new ArrayList<>();
				} else {
					final List<LocalDailyCheckInDayInfo> dayInfos =
							checkInInfo.getDayInfoList();
					if (dayInfos == null) {
						items = new ArrayList<>();
					} else {
						// Check-in date of the most recent checked-in day seen so far; 0 until one
						// is found.
						long theDayOfCheckedIn = 0;
						boolean set = false;
						for (int i = 0, size = dayInfos.size(); i < size; i++) {
							final LocalDailyCheckInDayInfo dayInfo = dayInfos.get(i);
							if (dayInfo != null) {
								// Only the first unchecked day can be checked in, and only if nothing was checked in today
								boolean isToCheck = false;
								if (dayInfo.isCheckIn()) {
									theDayOfCheckedIn = dayInfo.getCheckInDate();
								} else {
									// Example: days 1 and 2 are checked in, day 2 yesterday, so
									// day 3 is flagged and set becomes true, and days 4 onward are
									// not flagged. If day 2 was checked in today, no day is
									// flagged and set stays false.
									if (!set && theDayOfCheckedIn != AppUtils.getDayStart(System
											.currentTimeMillis())) {
										isToCheck = true;
									}
								}

								if (isToCheck) {
									set = true;
								}

								tmpItems.add(new DailyCheckInAdapter.DailyCheckInItem(dayInfo, isToCheck));
							}
						}

						// The claim buttons show only when a day is claimable; otherwise the
						// checked-in row, whose text dismisses the dialog, is shown instead.
						if (singleReceiveView != null) {
							singleReceiveView.setVisibility(set ? View.VISIBLE : View.GONE);
						}
						if (doubleReceiveContainer != null) {
							doubleReceiveContainer.setVisibility(set ? View.VISIBLE : View.GONE);
						}
						if (checkedInContainer != null) {
							checkedInContainer.setVisibility(set ? View.GONE : View.VISIBLE);
						}

						items = tmpItems;
					}
				}

			}
			// Three columns per row; span sizes are supplied by LastRowSpanLookup over the same
			// item list.
			final GridLayoutManager layoutManager = new GridLayoutManager(
					context, 3);
			layoutManager
					.setSpanSizeLookup(new LastRowSpanLookup(this, items));
			recyclerCheck.setLayoutManager(layoutManager);
			recyclerCheck.setAdapter(new DailyCheckInAdapter(context, items));
		}

		singleReceiveView.setOnClickListener(this);
		doubleReceiveContainer.setOnClickListener(this);
		checkedInText.setOnClickListener(this);

		// Starts loading the rewarded video now so it can be ready by the time the double button
		// is tapped.
		rewardHelper.loadAd();
	}

}
