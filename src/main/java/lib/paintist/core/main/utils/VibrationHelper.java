package lib.paintist.core.main.utils;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * The colouring vibration. The application makes the instance and takes the system vibrator at
 * start.
 */
public class VibrationHelper {
    public static volatile VibrationHelper instance;
    public static Vibrator vibrator;

    public static void vibrate(long millis) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
