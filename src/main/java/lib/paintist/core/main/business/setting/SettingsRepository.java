/*
 * Exposes the settings switches as instance methods over AppPrefs, each call passing the stored
 * context; the show-coloured-pictures switch can be read but not set here.
 */
package lib.paintist.core.main.business.setting;

import android.content.Context;

import app.prefs.AppPrefs;

/**
 * The settings screen's switches, read from and written to the "main" preferences through
 * AppPrefs.
 */
public class SettingsRepository {
    public final Context context;

    public SettingsRepository(Context context) {
        // Keeps the application context rather than the one passed in, so a long-lived repository
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public boolean isShowColoredPictures() {
        return AppPrefs.isShowColoredPictures(context);
    }

    public boolean isSoundEnabled() {
        return AppPrefs.isSoundEnabled(context);
    }

    public void setSoundEnabled(boolean enabled) {
        AppPrefs.setSoundEnabled(context, enabled);
    }

    public boolean isVibrationEnabled() {
        return AppPrefs.isVibrationEnabled(context);
    }

    public void setVibrationEnabled(boolean enabled) {
        AppPrefs.setVibrationEnabled(context, enabled);
    }

    public boolean isNotificationBarEnabled() {
        return AppPrefs.isNotificationBarEnabled(context);
    }

    public void setNotificationBarEnabled(boolean enabled) {
        AppPrefs.setNotificationBarEnabled(context, enabled);
    }
}
