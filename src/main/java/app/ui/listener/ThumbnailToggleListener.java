/*
 * Debug toggle on the main screen that flips the stored color-thumbnail setting on each click and
 * colors the button text to show the new state.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.prefs.AppPrefs;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public final class ThumbnailToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppCompatTextView textView;

    public ThumbnailToggleListener(MainActivity activity, AppCompatTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        boolean enabled;
        Context context = activity;
        AppCompatTextView thumbnailButton = this.textView;
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
        // Missing preferences are read as disabled, so the first click turns the setting on.
        if (sharedPreferences == null) {
            enabled = false;
        } else {
            enabled = sharedPreferences.getBoolean("debug_main_pic_color_thumbnail_enabled", false);
        }
        // White text marks the setting as now off and #00CCCC marks it as on; the new value is
        // written through AppPrefs.
        if (enabled) {
            thumbnailButton.setTextColor(Color.parseColor("#FFFFFF"));
            AppPrefs.setDebugMainPicColorThumbnailEnabled(context, false);
        } else {
            thumbnailButton.setTextColor(Color.parseColor("#00CCCC"));
            AppPrefs.setDebugMainPicColorThumbnailEnabled(context, true);
        }
    }
}
