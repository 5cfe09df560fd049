package app.files;

import app.common.Logger2;

/**
 * The fill sound's side of the painting screen: its thread (FileLoadTask) plays from the pool that
 * the application prepares in SoundHelper.
 */
public class FileLoadManager {
    public static final Logger2 logger = Logger2.forClass(FileLoadManager.class);
}
