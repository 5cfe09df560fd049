/*
 * Exposes the video preference store and reads boolean flags kept in it under tag keys.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.ConfigStore;

public class VideoPrefs {

    // Key前缀不能更改
    public static final ConfigStore PREFS_KEY = new ConfigStore("video");
    public static final ConfigStore SettingsEditorProvider = PREFS_KEY;
    public static final ConfigStore prefs = PREFS_KEY;

    public static boolean getVideoFlag(Context context, String videoTag) {

        SharedPreferences preferences = context.getSharedPreferences("video", Context.MODE_PRIVATE);
        // Reads the file named video directly; a tag that was never stored gives false.
        return preferences != null ? preferences.getBoolean(videoTag, false) : false;
    }

}
