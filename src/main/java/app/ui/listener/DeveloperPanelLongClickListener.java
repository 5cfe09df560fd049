/*
 * Long press on the about screen either goes straight to the developer panel or asks for a
 * password first. Access is remembered in the "main" shared preferences.
 */
package app.ui.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.AboutActivity;
import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

/**
 * 关于页长按进入开发者面板的监听器
 */
public class DeveloperPanelLongClickListener implements View.OnLongClickListener {

    public final AboutActivity activity;

    public DeveloperPanelLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Mode 0 is Context.MODE_PRIVATE; the application context is used, so the lookup does not
        // depend on the activity instance.
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("main", 0);

        // A missing preferences object counts the same as a flag that was never set, so the
        // password dialog is shown.
        if (sp != null ? sp.getBoolean("developer_door_opened", false) : false) {
            Intent intent = new Intent(activity, DeveloperActivity.class);
            activity.startActivity(intent);

            // The about screen is finished after starting the panel, so going back from the panel
            // skips it.
            activity.finish();
        } else {
            new AboutActivity.PasswordDialogFragment().show(activity.getSupportFragmentManager(), "developerPanelConfirmDialog");
        }
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // gesture.
        return true;
    }
}
