/*
 * Reward dialog that shows a props icon and a "+count" label. When the reward video base class
 * reports a grant, it adds the props to the user's assets. Its settings travel in the arguments
 * bundle written by newInstanceFull and are read back into fields in onViewCreated, so
 * onRewardGranted sees them only after the view exists. While it is shown, two endless animations
 * run: a slow spin of the flash background and a small pulse of the claim-again container.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;

import java.util.Locale;

import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class SingleReceivedDialog extends BaseRewardVideoFragment {
    public static final int NONE = 0;
    /**
     * Null until onViewCreated reads the arguments; while it is empty, onRewardGranted shows an
     * error toast instead of adding props.
     */
    public String propsId;
    public int propsCount;
    @DrawableRes
    public int iconResId;
    public boolean showOnceAgain;
    public View container;
    /**
     * Kept only in this field, not in the arguments bundle, so only the factory methods set it.
     */
    public Runnable onClaim;
    public SingleReceivedDialogMarker marker;
    public boolean hasMultiple;
    public SingleReceivedDialog() {
    }

    @NonNull
    public static SingleReceivedDialog newInstance(@NonNull String propsId, @DrawableRes int iconResId, int propsCount, @Nullable Runnable onClaim) {
        // Same as newInstanceFull with showOnceAgain set to true.
        return newInstanceFull(propsId, iconResId, propsCount, true, onClaim);
    }

    @NonNull
    public static SingleReceivedDialog newInstanceFull(@NonNull String propsId, @DrawableRes int iconResId, int propsCount, boolean showOnceAgain, @Nullable Runnable onClaim) {
        SingleReceivedDialog fragment = new SingleReceivedDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onViewCreated.
        args.putString("props_id", propsId);
        args.putInt("props_icon_res_id", iconResId);
        args.putInt("props_count", propsCount);
        args.putBoolean("show_once_again_button", showOnceAgain);
        fragment.setArguments(args);
        fragment.onClaim = onClaim;
        return fragment;
    }

    @Override
    public void onRewardGranted() {
        // The event is sent before any check, so it fires even when nothing is credited.
        AnalyticsManager.getInstance().trackEvent("single_received_get_video_reward", null);
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(propsId)) {
            AppUtils.showToast(context, getString(R.string.error_data));
            return;
        }
        // Adds propsCount of propsId to the user's assets, then tells the activity if it
        // implements OnPropsReceivedListener.
        UserAssetsManager.getInstance().increasePropsCountWithCommit(context, propsId, propsCount);
        FragmentActivity activity = getActivity();
        if (activity instanceof SingleReceivedDialog.OnPropsReceivedListener) {
            if (TextUtils.isEmpty(propsId)) {
                AppUtils.showToast(activity, getString(R.string.error_receive_rewards));
                return;
            }
            ((SingleReceivedDialog.OnPropsReceivedListener) activity).onPropsReceived(propsId, propsCount);
        }
        // Hiding the claim-again container after a grant means it can no longer be tapped in this
        // dialog.
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // FLAG_FULLSCREEN hides the status bar while this dialog's window is shown.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_single_received, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Stretches the window to fill the screen; nothing changes if there is no dialog or no
        // window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //noinspection ConstantConditions
        AppCompatImageView ivBatFlashBg = (AppCompatImageView) view.findViewById(R.id.iv_received_flash_bg);
        AppCompatImageView ivPropsIcon = (AppCompatImageView) view.findViewById(R.id.iv_received_props_icon);
        //noinspection ConstantConditions
        TextView tvPropsCount = (AppCompatTextView) view.findViewById(R.id.tv_received_props_count);
        this.container = view.findViewById(R.id.ll_double_receive_container);

        Bundle args = getArguments();
        // Each missing key falls back to its own default: "invalid" for the id, 0 for the icon and
        // the count, and false for the claim-again button. With no bundle at all the fields keep
        // their Java defaults, which leaves propsId null.
        if (args != null) {
            propsId = args.getString("props_id", "invalid");
            this.iconResId = args.getInt("props_icon_res_id", 0);
            propsCount = args.getInt("props_count", 0);
            this.showOnceAgain = args.getBoolean("show_once_again_button", false);
        }
        // An icon id of 0 means none was given, so the layout's own image stays.
        if (this.iconResId != 0) {
            ivPropsIcon.setImageResource(iconResId);
        }
        hasMultiple = propsCount > 1;
        // Formatted with the default locale; a count of 5 shows "+5 " with a trailing space.
        tvPropsCount.setText(String.format(Locale.getDefault(), "+%d ", propsCount));
        // One full turn every 6 seconds, repeated forever; the detach listener below cancels it
        // when the flash view leaves the window.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 360).setDuration(6000);
        animator.addUpdateListener(new SingleReceivedRotationUpdateListener(ivBatFlashBg));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        ivBatFlashBg.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
        // The claim-again container is shown and clickable only when showOnceAgain is set;
        // otherwise it is hidden and gets no listener.
        this.container.setVisibility(showOnceAgain ? View.VISIBLE : View.GONE);
        if (showOnceAgain) {
            this.container.setOnClickListener(new ReceiveAgainClickListener(this));
        }
        // A tap anywhere on the root view goes to ReceiveClickListener.
        view.setOnClickListener(new ReceiveClickListener(this));
        RewardEffects.onRewardShown();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new SingleReceivedBackKeyListener(this));
        }

        // Pulse of the claim-again container: a half-degree wobble and a 10 percent grow over each
        // second, reversing direction on every repeat.
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f);
        ObjectAnimator objectAnimator0 = ObjectAnimator.ofPropertyValuesHolder(container, pvhR, pvhX, pvhY).setDuration(1000);
        objectAnimator0.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator0.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator0.start();
    }

    @Override
    public String getPlacement() {
        // Placement name handed to the reward video base class.
        return "R_AddPointsReward";
    }

    @Override
    public void onRewardVideoReady() {
    }

    @Override
    public void onRewardVideoLoaded() {
    }

    /**
     * Implemented by the host activity to learn which props were credited and how many.
     */
    public interface OnPropsReceivedListener {
        void onPropsReceived(@NonNull String propsId, int count);
    }

    public interface OnRewardReceivedListener {
        void onRewardReceived(String propsId, Integer count);
    }

    public interface SingleReceivedDialogMarker {
    }
}
