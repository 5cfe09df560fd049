/*
 * Runs a step-by-step overlay guide. showSteps stores a queue of GuideStep entries, hides the tap
 * marker and all three hints, and posts MaskDismissRunnable. showNextStep polls one step, places
 * the tap marker at its target, picks a hint by step type and fades and slides it in.
 * HintAnimatorListener then passes that hint to fadeOutHint, which on a type 2 step fades it out
 * and removes the fragment. The methods share the queue, currentStep, hintShown, topOffset, the
 * handler and both animator sets, and onDestroyView clears the handler and animators.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class NoviceGuideFragment extends Fragment {

    public View guideTapContainer;
    public AppCompatTextView hintFirst;
    public AppCompatTextView hintSecond;
    public AppCompatTextView hintThird;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Carries the delayed fade-out that fadeOutHint posts. onDestroyView removes its pending posts
     * and sets it to null.
     */
    public GuideHandler handler = new GuideHandler();

    /**
     * The step most recently taken from the queue; fadeOutHint reads its type to decide whether to
     * fade.
     */
    public GuideStep currentStep;

    
    public static class GuideHandler extends Handler {
    }

    
    /**
     * One guide step. Its type chooses the hint: 1 shows the second hint, 2 the third, and any
     * other value the first. targetPoint places the tap marker and offsetPoint the hint, with y
     * values reduced by topOffset.
     */
    public static class GuideStep {
        public GuideTouchListener touchListener;
        public int type;
        public Point targetPoint;
        public Point offsetPoint;
        public Rect bounds;
        public Runnable action;

        public GuideStep(int i, @Nullable Point point, @Nullable Point point2, @Nullable Rect rect, @Nullable Runnable action) {
            this.type = i;
            this.targetPoint = point;
            this.offsetPoint = point2;
            this.bounds = rect;
            this.action = action;
        }
    }

    
    /**
     * Current show and hide animations, each cancelled before it is replaced and again in
     * onDestroyView.
     */
    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;

    /**
     * False while a step's hint animates in, and true once its show animation has ended.
     */
    public boolean hintShown;

    /**
     * Subtracted from a step's y values before they become top margins.
     */
    public int topOffset;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novice_guide, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removing every pending post keeps a delayed fade from starting after the view is gone.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
            showAnimatorSet = null;
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
            hideAnimatorSet = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // view.post runs the runnable after the current main-thread work, once this view is
        // attached.
        view.post(new MaskDismissRunnable(this));
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state, where commit would throw. With no activity attached, nothing is removed.
     */
    public final void dismissGuide() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public final void bindViews(@NonNull View view) {
        guideTapContainer = view.findViewById(R.id.rl_novice_guide_tap_container);
        hintFirst = view.findViewById(R.id.tv_novice_guide_hint_first);
        hintSecond = view.findViewById(R.id.tv_novice_guide_hint_second);
        hintThird = view.findViewById(R.id.tv_novice_guide_hint_third);
        // Rebinding sets the touch listener again, so repeated bindViews calls still leave a
        // single listener.
        view.setOnTouchListener(new MaskTouchListener(this));
    }

    /**
     * With the queue empty, the call goes to fadeOutHint on the third hint with no delay, which
     * removes the guide if that hint is not visible. A queued null entry also removes the guide,
     * since LinkedList accepts null and poll returns it.
     */
    public final void showNextStep() {
        if (steps.isEmpty()) {
            fadeOutHint(hintThird, 0);
            return;
        }
        currentStep = steps.poll();
        if (currentStep == null) {
            dismissGuide();
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        // Cleared so the flag stays false until this step's hint finishes animating in.
        hintShown = false;
        int type = currentStep.type;
        Point target = currentStep.targetPoint;
        Point offset = currentStep.offsetPoint;

        // Example: target (200, 900) with topOffset 60 gives the marker a left margin of 200 and a
        // top margin of 840. Without a target the marker turns invisible but keeps its space.
        if (target != null) {
            guideTapContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guideTapContainer.getLayoutParams();
            layoutParams.leftMargin = target.x;
            layoutParams.topMargin = target.y - topOffset;
            guideTapContainer.invalidate();
        } else {
            guideTapContainer.setVisibility(View.INVISIBLE);
        }

        AppCompatTextView showView;
        int params;
        
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        
        switch (type) {
            case 1:
                showView = hintSecond;
                // Hints are made INVISIBLE rather than GONE, so they keep their laid-out sizes,
                // which later steps read through getWidth and getHeight.
                hintFirst.setVisibility(View.INVISIBLE);
                hintThird.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams secondLayoutParams = (FrameLayout.LayoutParams) showView.getLayoutParams();
            
                int paramX;
                if (target == null) {
                    paramX = 0;
                } else {
                    // Keeps the hint inside the right edge. On a 1080 px screen, a 400 px hint at
                    // target x 800 would end at 1200, so it starts at 680 instead.
                    paramX = target.x + showView.getWidth() > screenWidth ? screenWidth - showView.getWidth() : target.x;
                }
            
            
                // A missing offset or an offset x of -1 centres the hint, giving (1080 - 400) / 2
                // = 340. An offset x of 0 keeps the clamped target x, and any other value is used
                // as given.
                paramX = offset != null && offset.x != -1 ? offset.x == 0 ? paramX : offset.x : (screenWidth - showView.getWidth()) / 2;
                secondLayoutParams.leftMargin = paramX;
                // Without an offset the hint is centred vertically, and with an offset but no
                // target it sits at the top. Otherwise its bottom sits 20 dp above target y: for
                // target y 900, height 150, topOffset 60 and 20 dp = 60 px, the top margin is 630.
                secondLayoutParams.topMargin = offset == null ? (screenHeight - showView.getHeight()) / 2 : target == null ? 0 : (int) (target.y - showView.getHeight() - topOffset -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics()));
                break;
            case 2:
                showView = hintThird;
                hintFirst.setVisibility(View.INVISIBLE);
                hintSecond.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams thirdLayoutParams = (FrameLayout.LayoutParams) showView.getLayoutParams();
                // The final hint is centred on both axes, whatever points the step carries.
                thirdLayoutParams.leftMargin = (screenWidth - showView.getWidth()) / 2;
                thirdLayoutParams.topMargin = (screenHeight - showView.getHeight()) / 2;
                break;
            case 0:
            default:
                showView = hintFirst;
                hintSecond.setVisibility(View.INVISIBLE);
                hintThird.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams firstLayoutParams = (FrameLayout.LayoutParams) showView.getLayoutParams();
                // Horizontally this follows type 1 without the clamp. The top margin puts the
                // hint's bottom at offset y minus topOffset, or centres the hint when there is no
                // offset.
                if (offset != null) {
                    params = offset.x != -1 ? offset.x : (screenWidth - showView.getWidth()) / 2;
                } else {
                    params = (screenWidth - showView.getWidth()) / 2;
                }
                firstLayoutParams.leftMargin = params;
                firstLayoutParams.topMargin = offset == null ? (screenHeight - showView.getHeight()) / 2 : offset.y - showView.getHeight() - topOffset;
                break;
        }
        showView.setVisibility(View.VISIBLE);
        // New margins only take effect after a layout pass.
        showView.requestLayout();
        showView.invalidate();

        // Cancelling stops an unfinished show animation from the previous step from running on.
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        showAnimatorSet = new AnimatorSet();
        // The hint fades in from alpha 0 while sliding up 100 px into place over 300 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(showView, "translationY", 100f, 0f);
        
        showAnimatorSet.setDuration(300L);
        showAnimatorSet.addListener(new HintAnimatorListener(this, showView));
        showAnimatorSet.playTogether(alpha, translationY);
        showAnimatorSet.start();
    }

    /**
     * offset is a delay in milliseconds. A null or non-visible hint removes the guide at once. A
     * faded hint drops from alpha 1 to 0 while sliding 100 px down, and the end of that animation
     * removes the guide.
     */
    public final void fadeOutHint(@Nullable AppCompatTextView hint, int offset) {
        if (hint == null || hint.getVisibility() != View.VISIBLE) {
            dismissGuide();
            return;
        }
        // A visible hint is only faded out on the last step type
        if (currentStep == null || currentStep.type != 2) {
            return;
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
            hideAnimatorSet = null;
        }
        hideAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(hint, "alpha", 1f, 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(hint, "translationY", 0f, 100f);
        showAnimatorSet.setDuration(300L);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismissGuide();
            }
        });
        
        // Dropping earlier posts leaves only this fade scheduled. MaskAnimatorStarter receives
        // both animators after offset ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new MaskAnimatorStarter(this, alpha, translationY), offset);
    }

    public interface GuideTouchListener {
        /**
         * Receives the raw screen coordinates of a touch.
         */
        boolean onGuideTouch(float rawX, float rawY);
    }

    /**
     * Replaces the queue even before the view exists. Only when a view exists are the views
     * rebound, every guide element hidden and MaskDismissRunnable posted.
     */
    public void showSteps(@NonNull LinkedList<GuideStep> steps) {
        this.steps = steps;
        View view = getView();
        if (view == null) {
            return;
        }
        bindViews(view);
        if (guideTapContainer != null) {
            guideTapContainer.setVisibility(View.INVISIBLE);
        }
        if (hintFirst != null) {
            hintFirst.setVisibility(View.INVISIBLE);
        }
        if (hintSecond != null) {
            hintSecond.setVisibility(View.INVISIBLE);
        }
        if (hintThird != null) {
            hintThird.setVisibility(View.INVISIBLE);
        }
        view.post(new MaskDismissRunnable(this));
    }

    
    /**
     * Pending steps, taken from the front by showNextStep. The queue is never null and starts
     * empty.
     */
    @NonNull
    public LinkedList<GuideStep> steps = new LinkedList<>();
}
