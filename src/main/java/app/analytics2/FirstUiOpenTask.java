/*
 * Sends "th_first_ui_open" once per install, guarded by its own flag in the "th_easytracker"
 * preferences. It is independent of the first-open flag, so each event is sent at most once
 * whatever order the two tasks run in. owner.application must already be set.
 */
package app.analytics2;

import android.content.SharedPreferences;

public class FirstUiOpenTask implements Runnable {
    public final AnalyticsManager owner;

    public FirstUiOpenTask(AnalyticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.application.getSharedPreferences("th_easytracker", 0).getBoolean("has_send_first_ui_open_event", false))
            return;

        owner.trackEvent("th_first_ui_open", null);

        SharedPreferences.Editor editor = owner.application.getSharedPreferences("th_easytracker", 0).edit();
        editor.putBoolean("has_send_first_ui_open_event", true);
        editor.apply();
    }
}
