/*
 * Reads and writes one private SharedPreferences file named at construction, fetched from the
 * given context on each call. Getters fall back to the caller's default, and setters return false
 * when no preferences object comes back. Each setter makes its own editor and applies it, so
 * setting two keys through two setters means two separate apply calls. The other editor and setter
 * names delegate to edit, putString, putBoolean or putLong.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file under one name, with typed getters and setters that take the context.
 * Setters apply at once in memory and write the file in the background.
 */
public class ConfigStore {
    /**
     * Passed to Context.getSharedPreferences with MODE_PRIVATE, so two stores built with the same
     * name share one file.
     */
    public final String fileName;
    // The same name, as some callers call it
    public final String prefsName;

    public ConfigStore(String fileName) {
        this.fileName = fileName;
        this.prefsName = fileName;
    }

    /**
     * Looked up on every call rather than kept, so any Context of the app can be passed each time.
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** An editor of the file, or null when there is no such file to edit. */
    public SharedPreferences.Editor edit(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // A caller that gets null must skip its writes, as the put methods below do.
        return preferences == null ? null : preferences.edit();
    }

    public SharedPreferences.Editor getEditor(Context context) { return edit(context); }

    public SharedPreferences.Editor editor(Context context) { return edit(context); }

    /**
     * The default comes back both when the key is absent and when no preferences object is
     * available.
     */
    public String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = edit(context);
        if (editor == null) {
            return false;
        }
        editor.putString(key, value);
        // apply rather than commit: the value is readable from this process at once, but a true
        // result does not mean the file has reached disk.
        editor.apply();
        return true;
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = edit(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = edit(context);
        if (editor == null) {
            return false;
        }
        editor.putLong(key, value);
        editor.apply();
        return true;
    }

    public boolean setString(Context context, String key, String value) { return putString(context, key, value); }

    public boolean setBoolean(Context context, String key, boolean value) { return putBoolean(context, key, value); }

    public boolean setLong(Context context, String key, long value) { return putLong(context, key, value); }
}
