package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;

/**
 * Click listener that closes the settings screen by finishing its activity.
 */
public class SettingsFinishListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsFinishListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
