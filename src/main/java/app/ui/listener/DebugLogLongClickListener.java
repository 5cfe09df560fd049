/*
 * Long-press handler on the About screen that turns debug log collection on. It acts only when the
 * remote flag app_OpenCollectDebugLog is true and collection is currently off. It then sets the
 * logger level to 1, reveals the close button and shows a toast.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.common.Logger2;
import framework.config.ConfigKey;
import app.common.config.RemoteConfig;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.ui.activity.AboutActivity;

public final class DebugLogLongClickListener implements View.OnLongClickListener {

    public final AboutActivity activity;
    public final AppCompatButton button;

    public DebugLogLongClickListener(AboutActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onLongClick(View v) {
        AboutActivity activity = this.activity;
        AppCompatButton button = this.button;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigKey value = remoteConfig.getValue("app_OpenCollectDebugLog");
        boolean handled = false;
        // Both conditions must hold: a missing remote flag defaults to false, and a second long
        // press while collection is on does nothing.
        if (remoteConfig.getBoolean(value, false) && !AppPrefs.isDebugLogEnabled(activity)) {
            AppPrefs.setDebugLogEnabled(activity, true);
            Logger2.setLogLevel(1);
            // A null button still lets collection turn on; only the reveal is skipped.
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            Toast.makeText(activity, "Collect debug log is open", Toast.LENGTH_SHORT).show();
            handled = true;
        }
        // True consumes the long press. False, when the conditions fail, leaves the view's normal
        // long-click handling to continue.
        return handled;
    }
}
