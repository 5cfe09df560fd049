/*
 * Click handler that toggles the main-screen picture debug-info flag and recolors the label to
 * match: white when turning it off, cyan #00CCCC when turning it on. The current state is read
 * from the "main" preferences file, and the new state is written through
 * AppPrefs.setDebugMainPicInfoEnabled.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.prefs.AppPrefs;

import com.rennonix.paintist.main.ui.activity.MainActivity;

public final class DebugInfoToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppCompatTextView textView;

    public DebugInfoToggleListener(MainActivity activity, AppCompatTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        AppCompatTextView textView = this.textView;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Missing preferences or an unset key count as off, so the first click turns the flag on
        // and colors the label cyan.
        if (sharedPreferences != null && sharedPreferences.getBoolean("debug_main_pic_info_enable", false)) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            // The new value is the opposite of what was just read, so two clicks return to the
            // start state.
            AppPrefs.setDebugMainPicInfoEnabled(activity, false);
        } else {
            textView.setTextColor(Color.parseColor("#00CCCC"));
            AppPrefs.setDebugMainPicInfoEnabled(activity, true);
        }
    }
}
