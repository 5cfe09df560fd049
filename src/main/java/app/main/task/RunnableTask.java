package app.main.task;

import app.asset.loader.AppContextHolder;
import app.files.FileLoadManager;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Plays the milestone sound when the "awesome" ring of the painting screen starts.
 */
public class RunnableTask implements Runnable {
    @Override
    public void run() {
        ExecutorHolder.logger.debug("play milestone sound");
        FileLoadManager.play(AppContextHolder.application, R.raw.awesome);
    }
}
