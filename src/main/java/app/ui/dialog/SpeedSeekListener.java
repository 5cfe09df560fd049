/*
 * Copies each seek bar change in AutoPaintSpeedDialog into its text label and stores the value in
 * preferences under debug_auto_painting_speed.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.prefs.AppPrefs;

public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AutoPaintSpeedDialog dialog;

    public SpeedSeekListener(AutoPaintSpeedDialog autoPaintSpeedDialog) {
        this.dialog = autoPaintSpeedDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.dialog.speedText.setText(progress + "");
        Context context = this.dialog.getContext();
        SharedPreferences.Editor editor = AppPrefs.config.getEditor(context);
        // With no editor the label still updates but nothing is saved. apply writes to disk
        // asynchronously.
        if (editor != null) {
            editor.putInt("debug_auto_painting_speed", progress);
            editor.apply();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
