package app.files;

/**
 * The vibration side of the painting screen: its thread (PreloadTask) buzzes the vibrator that the
 * application takes in VibrationHelper, to confirm a long press on an area and a finished colour.
 */
public class PreloadHolder {
    public static final PreloadHolder INSTANCE = new PreloadHolder();
}
