/*
 * Offers the user extra "tip" props, either through a rewarded video or by simply cancelling. A
 * remote config flag picks the layout: with ads on, the pulsing double-reward container and its
 * text link show; with ads off, only the single receive button shows. A granted video reward adds
 * 4 tips through grantTipReward and opens SingleReceivedDialog. Cancelling the dialog adds 2 tips
 * and shows a toast. The reward callbacks are overrides of BaseRewardVideoFragment.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.common.config.RemoteConfig;
import app.prefs.AppUtils;
import app.prefs.DialogHelper;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class AddPointsRewardDialog extends BaseRewardVideoFragment {
    public static final int DEFAULT_MODE = 0;


    /**
     * Grants 2 tips, or 4 when z is true, shows the received dialog for that same count, and then
     * closes. Nothing is granted when the fragment is detached.
     */
    public final void grantTipReward(boolean z) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int i = 2;
        if (z) {
            i = 4;
        }

        String type = "tip";
        UserAssetsManager.getInstance().increasePropsCountWithCommit(activity, type, i);
        DialogHelper.showDialogIfNotAdded(activity, SingleReceivedDialog.newInstance(type, AppUtils.getPropsData(type), i, PreloadTask.INSTANCE), "SingleReceivedDialogFragment");
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRewardVideoLoaded() {
    }

    @Override
    public void onRewardGranted() {
        // The video route always takes the doubled amount of 4 tips.
        grantTipReward(true);
    }

    @Override
    public void onRewardVideoReady() {
        // Records the ad-shown analytics event for this dialog, with no extra parameters.
        AnalyticsManager.getInstance().trackEvent("push_add_point_show_ads", null);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        // Cancelling the dialog still grants the base 2 tips; a toast duration of 0 is the short
        // length.
        super.onCancel(dialogInterface);
        Context activity = getActivity();
        if (activity != null) {
            UserAssetsManager.getInstance().increasePropsCountWithCommit(activity, "tip", 2);
            Toast.makeText(activity, activity.getString(R.string.toast_point_add_success), 0).show();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_add_point, viewGroup, false);
        ImageView imageView = inflate.findViewById(R.id.iv_cancel);
        TextView textView = inflate.findViewById(R.id.tv_single_receive);
        View findViewById = inflate.findViewById(R.id.ll_double_receive_container);
        View findViewById2 = inflate.findViewById(R.id.btn_single_receive);
        // Rotates between -0.5 and 0.5 degrees and scales up to 1.1 and back over one second, so
        // the double-reward container pulses.
        ObjectAnimator duration = ObjectAnimator.ofPropertyValuesHolder(findViewById, PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f), PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f)).setDuration(1000L);
        // A repeat count of -1 repeats forever, and mode 2 reverses each cycle, so the pulse
        // swings back and forth; the animator is kept in pulseAnimator.
        duration.setRepeatCount(-1);
        duration.setRepeatMode(2);
        duration.start();
        pulseAnimator = duration;
        imageView.setOnClickListener(new SingleBonusClickListener(this));
        findViewById2.setOnClickListener(new SingleReceiveClickListener(this));
        findViewById.setOnClickListener(new DoubleBonusClickListener(this));
        textView.setOnClickListener(new PushBonusClickListener(this));
        RemoteConfig instance = RemoteConfig.getInstance();
        // Defaults to true when the key has no remote value, so the ad layout is the fallback.
        boolean showAds = instance.getBoolean(instance.getKey("app_ShowAdsOnPushAddPoints"), true);

        if (showAds) {
            findViewById2.setVisibility(View.GONE);
            findViewById.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            findViewById2.setVisibility(View.VISIBLE);
            findViewById.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // The width is 75% of the screen width, e.g. 1080 px gives 810 px; -2 makes the
                // height wrap its content.
                window.setLayout((int) (((double) displayMetrics.widthPixels) * 0.75d), -2);
            }
        }
    }

    @Override
    public String getPlacement() {
        // Placement identifier that this dialog supplies to the reward video base class.
        return "R_AddPointsReward";
    }
}
