/*
 * When an animation ends, hides a view and schedules an empty message with code what on the
 * activity's main handler, delay milliseconds later. The handler is created on first use and
 * stored on the activity.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final ColorFillActivity activity;
    public final View view;
    public final int what;
    public final long delay;

    public HideViewAnimatorListener(final ColorFillActivity activity, View view,
                                    int what, long delayInMills) {
        this.activity = activity;
        this.view = view;
        this.what = what;
        this.delay = delayInMills;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
        if (activity.mainHandler == null) {
            // The new handler is kept on the activity, so later animations reuse it.
            activity.mainHandler = new ColorFillActivity.MessageHandler(activity);
        } else {
            // Pending messages with the same code are cleared first so only one stays queued. With
            // a 500 ms delay and two animation ends 100 ms apart, one message fires 500 ms after
            // the second end.
            activity.mainHandler.removeMessages(what);
        }
        activity.mainHandler.sendEmptyMessageDelayed(what, delay);
    }
}
