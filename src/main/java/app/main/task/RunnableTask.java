package app.main.task;

import lib.paintist.core.main.utils.SoundHelper;

/**
 * Plays the milestone sound when the "awesome" ring of the painting screen starts.
 */
public class RunnableTask implements Runnable {
    @Override
    public void run() {
        ExecutorHolder.logger.debug("play milestone sound");
        SoundHelper.play(SoundHelper.SOUND_AWESOME);
    }
}
