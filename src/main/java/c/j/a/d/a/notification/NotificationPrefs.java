package c.j.a.d.a.notification;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.ConfigStore;

public class NotificationPrefs {

    /**
     * Store named "notification_reminder", which is also opened directly through
     * getSharedPreferences.
     */
    public static final ConfigStore PREFS = new ConfigStore("notification_reminder");

    /**
     * The editor of the same store, as the screen-unlock receiver asks for it.
     */
    public static final class Companion {
        public static SharedPreferences.Editor getEditor(Context context) {
            return PREFS.edit(context);
        }
    }


}
