package app.files;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.common.Logger2;

/**
 * Holds the one vibration helper of the painting screen. A short buzz confirms a long press on an
 * area and a finished colour.
 */
public class PreloadHolder {
    public static final Logger2 logger = Logger2.forClass(PreloadHolder.class);
    public static final PreloadHolder INSTANCE = new PreloadHolder();

    public void vibrate(Context context, long millis) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            logger.debug("no vibrator");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
