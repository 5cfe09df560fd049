/*
 * Keeps a file-backed record of handled push ids and a count of accepted pushes. create makes sure
 * the push directory exists and loads the record. PushState.checkAndRecord answers whether an id
 * is new, recording and saving it when it is, so the record outlives the process. onPushAccepted
 * keeps its counter and last time in PushPreferences rather than in that file.
 */
package app.common.core.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * One per process. Remembers which pushes were handled, so a message delivered twice is shown
 * once.
 */
public class PushCore {
    public static final Logger2 logger = new Logger2("PushCore");
    public static PushCore instance;

    public final Context context;
    public final File pushDir;
    public final PushState pushState;

    public PushCore(Context context, File pushDir, PushState pushState) {
        this.context = context.getApplicationContext();
        this.pushDir = pushDir;
        this.pushState = pushState;
    }

    public static PushCore create(Context context, File pushDir, File stateFile) {
        // A failed mkdirs is only logged; the instance is still built, with pushDir possibly
        // missing.
        if (!pushDir.exists() && !pushDir.mkdirs()) {
            logger.error("Fail to create dir, path: " + pushDir.getAbsolutePath(), null);
        }
        return new PushCore(context, pushDir, new PushState(stateFile));
    }

    /**
     * Counts the accepted push and keeps its time.
     */
    public void onPushAccepted() {
        // Starts from 0 when the key is absent, so the first accepted push stores 1; count and
        // time go through one editor and one apply.
        int count = PushPreferences.CONFIG.getInt(context, PushPreferences.KEY_PUSH_COUNT, 0);
        SharedPreferences.Editor editor = PushPreferences.CONFIG.getEditor(context);
        if (editor != null) {
            editor.putInt(PushPreferences.KEY_PUSH_COUNT, count + 1);
            editor.putLong(PushPreferences.KEY_LAST_PUSH_TIME, System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * The handled push ids with their send time, kept in a properties file. Only the newest
     * MAX_IDS ids are kept.
     */
    public static class PushState {
        public static final int MAX_IDS = 200;
        public final File stateFile;
        public final Properties ids = new Properties();

        public PushState(File stateFile) {
            this.stateFile = stateFile;
            // A missing file starts an empty record; a read error is only logged.
            if (stateFile.exists()) {
                try (InputStream in = new FileInputStream(stateFile)) {
                    ids.load(in);
                } catch (IOException e) {
                    logger.error("Fail to read push state", e);
                }
            }
        }

        /**
         * False when the id was handled before; otherwise records it and returns true.
         */
        public synchronized boolean checkAndRecord(String pushId, String time) {
            if (ids.containsKey(pushId)) {
                logger.debug("Push already handled: " + pushId);
                return false;
            }
            // The value is the caller's time, then '|', then the record time in millis; trim reads
            // the part after the last '|', so a time that contains '|' still parses.
            ids.setProperty(pushId, time + "|" + System.currentTimeMillis());
            // Example: with 200 ids stored, a new one makes 201, and trim drops the one with the
            // oldest record time, leaving 200.
            if (ids.size() > MAX_IDS) {
                trim();
            }
            save();
            return true;
        }

        private void trim() {
            List<String[]> entries = new ArrayList<>();
            for (String key : ids.stringPropertyNames()) {
                String value = ids.getProperty(key);
                entries.add(new String[]{key, value.substring(value.lastIndexOf('|') + 1)});
            }
            Collections.sort(entries, (a, b) -> Long.compare(Long.parseLong(a[1]), Long.parseLong(b[1])));
            // Entries are sorted oldest first, so the first size minus MAX_IDS of them are
            // removed.
            for (int i = 0; i < entries.size() - MAX_IDS; i++) {
                ids.remove(entries.get(i)[0]);
            }
        }

        private void save() {
            // Rewrites the whole file each time; a write error is logged, and the id stays
            // recorded in memory as handled.
            try (OutputStream out = new FileOutputStream(stateFile)) {
                ids.store(out, null);
            } catch (IOException e) {
                logger.error("Fail to save push state", e);
            }
        }
    }
}
