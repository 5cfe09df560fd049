/*
 * Receives the result of an FCM registration token request for the developer screen. A failed task
 * is logged. A successful one is logged, kept in pushInstanceToken, and shown in the Firebase ID
 * item when that item exists.
 */
package app.debug.listeners;

import app.util.MessageHelper;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenFetchListener implements OnCompleteListener {
    public final DeveloperActivity activity;

    @Override
    public final void onComplete(Task task) {
        DeveloperActivity activity = this.activity;

        if (!task.isSuccessful()) {
            activity.logger.error("Fetching FCM registration token failed", task.getException());
            return;
        }

        // getResult is read only after the success check, since on a failed task it would throw.
        String token = (String) task.getResult();
        MessageHelper.notifyConcat("Refreshed token: ", token, activity.logger);

        activity.pushInstanceToken = token;

        if (activity.firebaseIdItem != null) {
            activity.firebaseIdItem.setComment(token);
        } else {
            activity.logger.error("mPushInstanceTokenOperationItem == null", null);
        }
    }

    public TokenFetchListener(DeveloperActivity activity) {
        super();
        this.activity = activity;
    }
}
