package app.files;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import app.common.Logger2;

/**
 * Plays the short sounds of the painting screen (the fill pop, the milestone and the finish sound)
 * from raw resources. Each sound gets its own MediaPlayer, released when it completes.
 */
public class FileLoadManager {
    public static final Logger2 logger = Logger2.forClass(FileLoadManager.class);

    public static void play(Context context, @RawRes int rawResId) {
        if (context == null) {
            logger.warn("no context to play sound " + rawResId);
            return;
        }
        MediaPlayer player;
        try {
            player = MediaPlayer.create(context.getApplicationContext(), rawResId);
        } catch (RuntimeException e) {
            logger.error("sound could not be created: " + rawResId, e);
            return;
        }
        // create returns null when the resource cannot be played
        if (player == null) {
            logger.warn("sound not playable: " + rawResId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
