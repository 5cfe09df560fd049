/*
 * Debug click handler for the honor screen that shows a task list dialog only when a stored
 * preference enables it.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.ui.dialog.HonorTaskListDialog;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class HonorDebugClickListener implements View.OnClickListener {

    public final HonorActivity activity;

    public HonorDebugClickListener(HonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HonorActivity honorActivity = this.activity;
        boolean debugEnabled = false;
        // Mode 0 is Context.MODE_PRIVATE; if the preferences are missing, debugging stays off.
        SharedPreferences preferences = honorActivity.getBaseContext().getSharedPreferences("main", 0);
        if (preferences != null) {
            debugEnabled = preferences.getBoolean("debug_honor_uplevel_enabled", false);
        }

        if (debugEnabled) {
            HonorTaskListDialog dialog = new HonorTaskListDialog();
            // After the dialog is shown, a runnable that binds it to the activity is posted with a
            // 300 ms delay on the current thread's looper.
            dialog.show(honorActivity.getSupportFragmentManager(), "HonorDebugDialogFragment");
            (new Handler()).postDelayed(new HonorActivityBindRunnable(honorActivity, dialog), 300L);
        }
    }
}
