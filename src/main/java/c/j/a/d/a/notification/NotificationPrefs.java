package c.j.a.d.a.notification;

import app.common.ConfigStore;

public class NotificationPrefs {

    /**
     * Store named "notification_reminder", which is also opened directly through
     * getSharedPreferences.
     */
    public static final ConfigStore PREFS = new ConfigStore("notification_reminder");


}
