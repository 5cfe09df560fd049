package lib.paintist.core.main.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The colouring sounds. The application makes the instance and the pool at start and loads the
 * sounds into it; load gives them ids 1, 2 and 3 in load order (pop, awesome, finish).
 */
public class SoundHelper {
    public static final int SOUND_POP = 1;
    public static final int SOUND_AWESOME = 2;
    public static final int SOUND_FINISH = 3;

    public static volatile SoundHelper instance;
    public static Context context;
    public static SoundPool soundPool;
    public static AudioManager audioManager;

    // Plays a loaded sound at the system stream's volume (the pool's stream type)
    public static void play(int soundId) {
        if (soundPool == null) {
            return;
        }
        float volume = 1f;
        if (audioManager != null && audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) > 0) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) * 1f
                    / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        }
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }
}
