/*
 * Shows a full-screen mask that fades in a title, then fills a progress bar from 0 to 100 and
 * removes itself. newInstance stores the colours, hint text and size, progress drawable and an
 * optional dismiss callback as plain fields, and only the drawable id is written to the
 * saved-state bundle. onResume starts a 1000 ms title fade, and its end starts a 1500 ms progress
 * animator. MaskAnimatorListener then waits 300 ms on the handler before MaskDismissTask runs the
 * callback and removes the fragment. onDestroyView cancels both animators, drops pending handler
 * work and clears the callback.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class NoviceGuideMaskFragment extends Fragment {

    /**
     * ProgressUpdateListener sets this bar's progress on each frame of the progress animator.
     */
    public ProgressBar progressBar;

    /**
     * MaskAnimatorListener creates this on demand; onDestroyView empties it and sets it to null.
     */
    public NoviceMaskHandler handler;

    public @ColorInt
    int backgroundColor;
    public boolean titleHidden;
    public @ColorInt
    int titleColor;
    public String hintText;
    public @ColorInt
    int hintColor;
    /**
     * This is applied as sp, so 18 gives an 18 sp hint.
     */
    public @Dimension
    int hintTextSize;
    /**
     * 0 leaves the layout's own progress drawable in place.
     */
    public @DrawableRes
    int progressDrawableRes;
    /**
     * MaskDismissTask runs this just before removing the fragment.
     */
    public Runnable onDismiss;

    public ObjectAnimator fadeAnimator;
    public ValueAnimator progressAnimator;
    public View titleContainer;

    /**
     * Values go into fields, not an arguments bundle, so a fragment recreated by the system keeps
     * only what onSaveInstanceState writes.
     */
    public static NoviceGuideMaskFragment newInstance(@ColorInt int backgroundColor,
                                                      boolean titleHidden,
                                                      @ColorInt int titleColor,
                                                      @NonNull String hintText,
                                                      @ColorInt int hintColor,
                                                      @Dimension int hintTextSize,
                                                      @DrawableRes int progressDrawableRes,
                                                      @Nullable Runnable onDismiss) {
        final NoviceGuideMaskFragment instance = new NoviceGuideMaskFragment();
        instance.backgroundColor = backgroundColor;
        instance.titleHidden = titleHidden;
        instance.titleColor = titleColor;
        instance.hintText = hintText;
        instance.hintColor = hintColor;
        instance.hintTextSize = hintTextSize;
        instance.progressDrawableRes = progressDrawableRes;
        instance.onDismiss = onDismiss;
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novice_guide_mask, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleContainer = view.findViewById(R.id.ll_novice_guide_title_container);

        final AppCompatTextView tvTitle = view.findViewById(R.id.tv_novice_guide_mask_title);
        final AppCompatTextView tvHint = view.findViewById(R.id.tv_novice_guide_mask_hint);
        progressBar = view.findViewById(R.id.pb_novice_guide_progress);

        view.setBackgroundColor(backgroundColor);
        // INVISIBLE rather than GONE keeps the title's space, so the layout is the same either
        // way.
        tvTitle.setVisibility(titleHidden ? View.INVISIBLE : View.VISIBLE);
        tvTitle.setTextColor(titleColor);
        tvHint.setText(hintText);
        tvHint.setTextColor(hintColor);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        final Context context = getContext();
        // On recreation the drawable id comes back from the bundle, because the fields set by
        // newInstance are not restored.
        if (savedInstanceState != null) {
            progressDrawableRes = savedInstanceState.getInt("key_progress_drawable_res_id");
        }
        // A 0 id is not a resource, so the layout's default drawable stays.
        if (context != null && progressDrawableRes != 0) {
            progressBar.setProgressDrawable(context.getDrawable(progressDrawableRes));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a bound title container there is nothing to animate.
        if (titleContainer == null) {
            return;
        }
        // An earlier fade is cancelled, so each resume restarts the title from alpha 0 with a
        // single fade animator.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        fadeAnimator = ObjectAnimator.ofFloat(titleContainer, "alpha", 0f, 1f).setDuration(1000);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the title has faded in, run the progress bar from 0 to 100
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Any earlier progress animator is cancelled before it is replaced.
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                        progressAnimator = null;
                    }
                    // Ints from 0 to 100 over 1500 ms work out to about 15 ms per percent.
                    progressAnimator = ValueAnimator.ofInt(0, 100).setDuration(1500);
                    progressAnimator.addListener(new MaskAnimatorListener(NoviceGuideMaskFragment.this));
                    progressAnimator.addUpdateListener(new ProgressUpdateListener(NoviceGuideMaskFragment.this));
                    progressAnimator.start();
                }
            }
        });
        fadeAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending delayed dismiss tasks are dropped together with the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // This drops the reference to the caller's callback once the view is gone.
        onDismiss = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the drawable id is saved, and onViewCreated reads it back under the same key.
        outState.putInt("key_progress_drawable_res_id", progressDrawableRes);
    }

    /**
     * It is constructed with no looper argument, so it binds to the looper of the thread that
     * creates it.
     */
    public static class NoviceMaskHandler extends Handler {

    }
}
