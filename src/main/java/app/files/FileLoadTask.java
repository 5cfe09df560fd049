package app.files;

import app.asset.loader.AppContextHolder;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Plays the pop of a filled area. Runs on its own thread, started by
 * PictureUnlockCache.startLoadingTask.
 */
public class FileLoadTask implements Runnable {
    @Override
    public void run() {
        FileLoadManager.play(AppContextHolder.application, R.raw.pop_pitchy);
    }
}
