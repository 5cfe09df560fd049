package lib.paintist.core.main.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The colouring sounds. The application makes the instance and the pool at start and loads the
 * sounds into it; load gives them ids 1, 2 and 3 in load order (pop, awesome, finish).
 */
public class SoundHelper {
    public static volatile SoundHelper instance;
    public static Context context;
    public static SoundPool soundPool;
    public static AudioManager audioManager;
}
