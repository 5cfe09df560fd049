/*
 * Runs after the app returns to the foreground. If ActivityTracker has no top activity at that
 * moment, it launches EmptyHeldActivity from the given activity when there is one, and from the
 * application otherwise.
 */
package ad.director;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import ad.ilrd.ActivityTracker;

import com.velvotra.director.EmptyHeldActivity;

public final class BackToFrontSkipTask implements Runnable {
    public final Activity topActivity;
    public final Application application;

    public BackToFrontSkipTask(Activity topActivity, Application application){
        this.topActivity = topActivity;
        this.application = application;
    }

    @Override
    public final void run() {
        AdDirector.logger.info("onBackToFrontAppOpenAdSkipped, topActivity: " + this.topActivity);
        if (ActivityTracker.getInstance().topActivity == null) {
            if (this.topActivity != null) {
                this.topActivity.startActivity(new Intent(this.topActivity, EmptyHeldActivity.class));
                // Passing 0, 0 turns off the transition animation for this launch.
                this.topActivity.overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(this.application, EmptyHeldActivity.class);
                // Starting an activity from an application context requires
                // FLAG_ACTIVITY_NEW_TASK, since there is no calling task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.application.startActivity(intent);
            }
        }
    }
}
