/*
 * Storage-permission result handler for the About screen: it opens the feedback screen only when
 * every requested permission is granted.
 */
package app.ui.listener;

import app.common.permission.PermissionRequester;
import app.files.FeedbackLauncher;

import com.rennonix.paintist.main.ui.activity.AboutActivity;

import java.util.List;

public final class PermissionResultCallback implements PermissionRequester.ResultListener {

    public final AboutActivity activity;

    public PermissionResultCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(List grantedList, List deniedList, boolean hasAllGranted) {
        AboutActivity activity = this.activity;
        // A partial grant or any denial does nothing; the granted and denied lists are not read.
        if (hasAllGranted) {
            FeedbackLauncher.openFeedback(activity);
        }
    }
}
