/*
 * Full-screen dialog announcing a honor badge level-up, filled from fragment arguments: badge
 * icon, level, description, reward icon and reward count. A ValueAnimator created in onViewCreated
 * rotates a background flash image without end and is cancelled in onDestroyView. The confirm
 * button opens the honor screen and the underlined close text just dismisses; both listeners
 * dismiss with state loss allowed.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.prefs.AppUtils;
import app.progress.BaseDialogFragment;

import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class HonorBadgeUpgradeDialog extends BaseDialogFragment<FragmentActivity> {

    public static final int NONE = 0;

    /**
     * Built fresh for each view and released in onDestroyView, so an infinitely repeating
     * animation does not outlive the views it drives.
     */
    private ValueAnimator rotateAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDialog can still be null this early in a DialogFragment's lifecycle, which is why
        // onStart applies the full-screen flag again.
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        Window window = dialog.getWindow();
        if(window == null){
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_honor_badge_upgrade, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        Window window = dialog.getWindow();
        if(window == null){
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // MATCH_PARENT both ways lets the dialog cover the whole screen rather than wrapping its
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatImageView flashBg = view.findViewById(R.id.iv_honor_badge_upgrade_flash_bg);
        AppCompatImageView icon = view.findViewById(R.id.iv_honor_badge_upgrade_icon);
        AppCompatTextView level = view.findViewById(R.id.tv_honor_badge_upgrade_level);
        AppCompatTextView description = view.findViewById(R.id.tv_honor_badge_upgrade_description);
        AppCompatImageView rewardIcon = view.findViewById(R.id.iv_honor_badge_upgrade_reward_icon);
        AppCompatTextView rewardCount = view.findViewById(R.id.tv_honor_badge_upgrade_reward_count);
        AppCompatTextView confirm = view.findViewById(R.id.tv_honor_badge_upgrade_confirm);
        AppCompatTextView close = view.findViewById(R.id.tv_honor_badge_upgrade_close);

        Bundle bundle = getArguments();
        // Without arguments every view keeps its layout default, while the animation and listeners
        // are still set up.
        if(bundle != null){
            int badgeIconResId = bundle.getInt("badge_icon_res_id");
            // getInt returns 0 for a missing key, so 0 means no icon was given; only a supplied
            // icon is also marked selected.
            if(0 != badgeIconResId){
                icon.setImageResource(badgeIconResId);
                icon.setSelected(true);
            }
            // A missing level falls back to 1 before formatting.
            int badgeLevel = bundle.getInt("badge_level", 1);
            level.setText(AppUtils.formatLevel(badgeLevel));
            String descriptionString = bundle.getString("description", "");
            description.setText(descriptionString);
            int rewardIconResId = bundle.getInt("reward_icon_res_id");
            if(0 != rewardIconResId){
                rewardIcon.setImageResource(rewardIconResId);
            }
            int rewardCountValue = bundle.getInt("reward_count");
            // E.g. a reward_count of 5 shows "×5 " with a trailing space; a missing count shows
            // "×0 ".
            rewardCount.setText(String.format(Locale.getDefault() ,"×%d ", rewardCountValue));
        }

        // Animates 0 to 360 over 6000 ms and repeats forever, so the listener around flashBg gets
        // one full turn every six seconds.
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(6000);
        rotateAnimator.addUpdateListener(new HonorBadgeRotationUpdateListener(flashBg));
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();

        confirm.setOnClickListener(new HonorActivityClickListener(this));

        // Underline and anti-aliasing are set on the text paint rather than through styled text.
        close.getPaint().setUnderlineText(true);
        close.getPaint().setAntiAlias(true);
        close.setOnClickListener(new DialogDismissClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Null when onViewCreated never ran; cancelling before super stops updates from reaching a
        // view being torn down.
        if(rotateAnimator != null){
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroyView();
    }
}
