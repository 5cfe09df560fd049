package app.files;

import lib.paintist.core.main.utils.SoundHelper;

/**
 * Plays the pop of a filled area. Runs on its own thread, started by
 * PictureUnlockCache.startLoadingTask.
 */
public class FileLoadTask implements Runnable {
    @Override
    public void run() {
        SoundHelper.play(SoundHelper.SOUND_POP);
    }
}
