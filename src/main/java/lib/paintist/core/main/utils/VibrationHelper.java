package lib.paintist.core.main.utils;

import android.os.Vibrator;

/**
 * The colouring vibration. The application makes the instance and takes the system vibrator at
 * start.
 */
public class VibrationHelper {
    public static volatile VibrationHelper instance;
    public static Vibrator vibrator;
}
