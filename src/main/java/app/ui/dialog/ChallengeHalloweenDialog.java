/*
 * Inflates the Halloween challenge layout, starts a looping badge animation, wires the enter and
 * close views, and stops the animation when the view is torn down; the animationView field links
 * onViewCreated to onDestroyView.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;

import app.progress.BaseDialogFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Entry dialog of the Halloween challenge, popped once on the main screen. Its button opens the
 * challenge ("10") through ChallengeDetailClickListener; the close icon only dismisses it.
 */
public final class ChallengeHalloweenDialog extends BaseDialogFragment<FragmentActivity> {

    public LottieAnimationView animationView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself.
        return inflater.inflate(R.layout.dialog_fragment_challenge_halloween, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationView = view.findViewById(R.id.lav_challenge_halloween);
        animationView.setAnimation(R.raw.lottie_halloween_badge);
        // A repeat count of -1 makes Lottie loop without end, which is why onDestroyView must
        // cancel it.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
        view.findViewById(R.id.tv_challenge_halloween_enter).setOnClickListener(new ChallengeDetailClickListener(this));
        view.findViewById(R.id.iv_challenge_halloween_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing while allowing state loss avoids an exception if the host has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is still null if onViewCreated never ran for this instance.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }
}
