/*
 * Shows the auto-paint speed as a seek bar and a number label, both filled from the speed stored
 * in AppPrefs when the view is created. SpeedSeekListener handles bar changes and reads speedText
 * through this dialog, so both fields must be set before the bar's value changes.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import app.prefs.AppPrefs;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class AutoPaintSpeedDialog extends DialogFragment {
    public AppCompatTextView speedText;
    public AppCompatSeekBar speedBar;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_auto_paint_speed, container, false);
        this.speedText = (AppCompatTextView) view.findViewById(R.id.tv_paint_speed);
        this.speedBar = (AppCompatSeekBar) view.findViewById(R.id.sb_paint_speed);
        // The listener is attached before setProgress, so if setProgress changes the bar's value,
        // the listener writes that same value back to preferences.
        this.speedBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        this.speedText.setText(AppPrefs.getAutoPaintSpeed(getContext()) + "");
        this.speedBar.setProgress(AppPrefs.getAutoPaintSpeed(getContext()));
        return view;
    }
}
