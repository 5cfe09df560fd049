/*
 * Clears cached tag data for the developer screen: deletes the files directly inside the tag cache
 * directory, wipes the tag controller's preference cache, then shows a "Cleared!" toast.
 */
package app.debug.listeners;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.files.CacheFiles;
import app.tags.v1.TagsController;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

import java.io.File;

public class ClearCacheTask implements Runnable {
    public final DeveloperActivity activity;

    @Override
    public void run() {
        File tagDir = CacheFiles.getTagDir(this.activity);
        if (tagDir.exists()) {
            File[] files = tagDir.listFiles();
            // listFiles returns null when the directory cannot be read, so the loop is skipped
            // instead of throwing.
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        TagsController tagsController = TagsController.getInstance(this.activity);
        SharedPreferences.Editor editor = tagsController.cache.getEditor(tagsController.context);
        if (editor != null) {
            editor.clear();
            editor.commit();
        }

        // Toasts need the main thread, so the message is posted there from the worker thread that
        // runAsync uses for this task.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ClearCacheTask.this.activity, "Cleared!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public ClearCacheTask(DeveloperActivity activity) {
        this.activity = activity;
    }
}
