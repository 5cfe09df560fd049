/*
 * Handles touches on the guide mask. With no current step, any touch dismisses the guide. Once the
 * hint is shown, a finger-up either completes the step or repeats the step's hint as a toast. A
 * step completes when its own touch listener accepts the point, when it has no bounds, or when the
 * raw touch lands inside its bounds; its action then runs and the next step is shown.
 */
package app.gallery.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class MaskTouchListener implements View.OnTouchListener {
    public final NoviceGuideFragment owner;

    public MaskTouchListener(NoviceGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.currentStep == null) {
            // Any action dismisses here, not only a finger-up.
            owner.dismissGuide();
        } else if (owner.hintShown && event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
            boolean dispatch = false;
            final NoviceGuideFragment.GuideStep step = owner.currentStep;
            final Rect bounds = step.bounds;
            final NoviceGuideFragment.GuideTouchListener listener = step.touchListener;
            // The step listener gets view-local coordinates, but bounds are tested against raw
            // screen coordinates, so bounds must be in screen space; && binds tighter than ||.
            if (listener != null && listener.onGuideTouch(event.getX(), event.getY()) ||
                    bounds == null || bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                dispatch = true;
            }
            if (dispatch) {
                final Runnable action = owner.currentStep.action;
                if (action != null) action.run();
                owner.showNextStep();
            } else {
                if (owner.currentStep != null) {
                    final Context context = owner.getContext();
                    if (context != null) {
                        final TextView textView;
                        // Types 1 and 2 pick the first and second hint views; any other type falls
                        // back to the third.
                        switch (owner.currentStep.type) {
                            case 1:
                                textView = owner.hintFirst;
                                break;
                            case 2:
                                textView = owner.hintSecond;
                                break;
                            default:
                                textView = owner.hintThird;
                                break;
                        }
                        final String text = textView.getText().toString().trim();
                        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                        // This places the toast at the top, 60 dp down; on a screen with density
                        // 2.0 that is 120 px.
                        toast.setGravity(Gravity.TOP, 0, (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 60, owner.getResources().getDisplayMetrics()));
                        toast.show();
                    }
                }
            }
        }
        // Returning true claims every event on the mask, whether or not it advanced the guide.
        return true;
    }
}
