/*
 * Unlock prompt offering a rewarded video, a pro upgrade or closing. If the ad is not ready when
 * the view is created, it shows a loading label and a 10-second countdown; a task reposted each
 * second on a main-looper handler enables the watch button once the ad reports ready. The listener
 * is set from outside before the view exists and is cast to RewardedVideoListener, whose activity
 * reports readiness and shows the video. onDestroyView stops the countdown and resets it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.reward.RewardedVideoListener;
import app.analytics2.AnalyticsManager;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class UnlockLoadingDialogFragment extends BaseDialogFragment<FragmentActivity> implements View.OnClickListener {
    /**
     * Seconds shown in the countdown. It keeps decrementing past zero while the ad is not ready,
     * and goes back to 10 when the ad becomes ready or the view is destroyed.
     */
    public int countdown = 10;
    public AppCompatTextView watchButton;
    public AppCompatTextView countdownText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for it to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_fragment_unlock_art_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatImageView closeBtn = view.findViewById(R.id.iv_unlock_art_loading_close);
        watchButton = view.findViewById(R.id.tv_unlock_art_loading_watch);
        countdownText = view.findViewById(R.id.tv_unlock_art_loading_count_down);
        TextView proBtn = view.findViewById(R.id.tv_unlock_art_loading_pro);


        // Without a listener neither branch runs: the watch button keeps its layout text and no
        // countdown starts.
        UnlockListener listener = this.listener;
        if (listener != null) {
            if (((RewardedVideoListener) listener).activity.isAdReady()) {
                updateWatchButton(watchButton, countdownText, R.string.watch, true, View.GONE);
            } else {
                updateWatchButton(watchButton, countdownText, R.string.loading_video, false, View.VISIBLE);
                countdownText.setText(String.format(Locale.getDefault(), "%d", countdown));

                // The handler is reused or recreated and any queued ticks are dropped, so only one
                // countdown chain runs per view.
                if (countdownHandler == null) {
                    countdownHandler = new MainHandler();
                } else {
                    countdownHandler.removeCallbacksAndMessages(null);
                }
                countdownHandler.postDelayed(countdownTask, 1000);
            }
        }

        closeBtn.setOnClickListener(this);
        watchButton.setOnClickListener(this);
        proBtn.setOnClickListener(this);

        Dialog dialog = getDialog();
        if (dialog != null) dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    /**
     * Each view is optional and is skipped when null.
     */
    public final void updateWatchButton(@Nullable AppCompatTextView watchButton, @Nullable AppCompatTextView countdownText, @StringRes int strRes, boolean enable, int visibility) {
        if (watchButton != null) {
            watchButton.setText(strRes);
            watchButton.setEnabled(enable);
        }
        if (countdownText != null) countdownText.setVisibility(visibility);
    }

    /**
     * Every action dismisses the dialog with state loss allowed. Watch shows the video under
     * "unlock_list" only when a listener is set; pro opens the upgrade screen only while attached.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;
        final int id = v.getId();
        if (id == R.id.iv_unlock_art_loading_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_unlock_art_loading_watch) {
            if (listener != null) {
                RewardedVideoListener rewardedVideoListener = (RewardedVideoListener) listener;
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                analyticsManager.trackEvent("unlock_click_video", null);
                rewardedVideoListener.activity.showRewardedVideo("unlock_list");
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_unlock_art_loading_pro) {
            Activity activity = getActivity();
            if (activity != null) {
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                analyticsManager.trackEvent("unlock_click_unlock_all_pictures", null);
                Intent intent = new Intent(activity, ProLicenseUpgradeActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fix_stand);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sets the window to 84% of the screen width and keeps its current height; for example, 1080
     * px gives (int)(1080 * 0.84) = 907 px. By onStart the dialog window exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                double ratioW = 0.84;
                int width = (int) (dm.widthPixels * ratioW);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setLayout(width, layoutParams.height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the chain and restoring 10 lets a recreated view start a fresh countdown.
        super.onDestroyView();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        countdown = 10;
    }

    /**
     * Tied to the main looper, so ticks run on the UI thread whatever thread creates the handler.
     */
    public static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }

    public MainHandler countdownHandler = new MainHandler();

    /**
     * One tick. If the ad is ready, it logs the remaining seconds, enables watching, resets to 10
     * and stops reposting. Otherwise it decrements, logs once at 0, shows values of 0 and above,
     * hides the label below zero, and reposts every time, so readiness is still checked after the
     * count runs out. For example, if the ad is ready at the fourth tick, 7 is logged.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            UnlockListener listener = UnlockLoadingDialogFragment.this.listener;
            if (listener != null && ((RewardedVideoListener) listener).activity.isAdReady()) {
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                analyticsManager.trackEvent("unlock_finish_loaded_video",
                        AnalyticsManager.EventParams.commonParams(countdown + ""));

                if (watchButton != null && countdownText != null)
                    updateWatchButton(watchButton, countdownText, R.string.watch, true, View.GONE);
                countdown = 10;
                return;
            }
            countdown--;
            if (countdown < 0) {
                if (countdownText != null) countdownText.setVisibility(View.GONE);
            } else {
                if (countdown == 0) {
                    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                    analyticsManager.trackEvent("unlock_unfinished_loaded_video", null);
                }

                if (countdownText != null)
                    countdownText.setText(String.format(Locale.getDefault(), "%d", countdown));
            }
            if (countdownHandler == null) {
                countdownHandler = new MainHandler();
            }
            countdownHandler.postDelayed(countdownTask, 1000);
        }
    };

    /**
     * Has to be a RewardedVideoListener, because both the view setup and the countdown cast it to
     * that type.
     */
    public UnlockListener listener;

    public interface UnlockListener {
    }
}
