/*
 * Uses the platform's horizontal style as the default style so it draws as a bar, not a spinner.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Determinate horizontal progress bar running from 0 to 100.
 */
public class HorizontalProgressBar extends android.widget.ProgressBar {

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        // With max 100, setProgress(40) fills 40% of the bar.
        setMax(100);
    }
}
