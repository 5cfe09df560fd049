/*
 * Click handler on the About screen that turns debug log collection off, lowers the logger level
 * to 4 and shows a toast. It then opens the feedback screen, first requesting storage permissions
 * if any are missing. The button is hidden on every click, even when collection was already off.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.common.Logger2;
import app.common.permission.PermissionRequester;
import app.files.FeedbackLauncher;
import app.files.StoragePermissions;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.ui.activity.AboutActivity;

public final class DebugLogCloseClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final AppCompatButton button;

    public DebugLogCloseClickListener(AboutActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        AboutActivity activity = this.activity;
        AppCompatButton button = this.button;
        if (AppPrefs.isDebugLogEnabled(activity)) {
            AppPrefs.setDebugLogEnabled(activity, false);
            // Level 4 here is the counterpart of level 1 set when the long-press listener turns
            // collection on.
            Logger2.setLogLevel(4);
            Toast.makeText(activity, "Collect debug log is closed", Toast.LENGTH_SHORT).show();
            PermissionRequester requester = activity.collector;
            String[] permissions = StoragePermissions.storagePermissions;
            // With all storage permissions held, feedback opens at once. Otherwise
            // PermissionResultCallback opens it only if every requested permission is granted.
            if (requester.hasPermissions(permissions)) {
                FeedbackLauncher.openFeedback(activity);
            } else {
                activity.collector.requestPermissions(permissions, new PermissionResultCallback(activity));
            }
        }
        button.setVisibility(View.GONE);
    }
}
