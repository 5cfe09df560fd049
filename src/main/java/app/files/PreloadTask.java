package app.files;

import lib.paintist.core.main.utils.VibrationHelper;

/**
 * Vibrates for the given time. Runs on its own thread, started by
 * PictureUnlockCache.startPreloadThread.
 */
public class PreloadTask implements Runnable {
    public final long millis;

    public PreloadTask(long millis) {
        this.millis = millis;
    }

    @Override
    public void run() {
        VibrationHelper.vibrate(millis);
    }
}
