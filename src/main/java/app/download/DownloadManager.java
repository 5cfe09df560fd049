/*
 * Starts file downloads by name and keeps a static list of names still in progress, so a second
 * request for the same name returns at once while the first one runs. download chooses the task
 * type from movePreFile, and the chosen callback removes the name from the list again on
 * completion or error. appContext has to be set before tasks run, since they read it for their
 * temporary directory.
 */
package app.download;

import android.content.Context;

import app.common.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {

    public final static Logger2 log = Logger2.forClass(DownloadManager.class);
    // The same logger, under the name the application uses
    public final static Logger2 logger = log;

    public interface Listener {
        void onStart();

        void onProgress(float progress);

        void onComplete(File targetFile);

        void onFailed(String ressId);
    }

    /**
     * Holds targetSaveUniqueName values, not URLs; the code here adds and removes them only under
     * the DownloadManager class lock.
     */
    public static List<String> activeUrls = new ArrayList<>();

    public static Context appContext;

    public DownloadManager() {
        throw new IllegalStateException("Don't instantiate DownloadManager");
    }

    public static void removeActive(String url) {
        synchronized (DownloadManager.class) {
            for (Iterator<String> it = activeUrls.iterator(); it.hasNext(); ) {
                String urlCursor = it.next();
                if (urlCursor.equals(url)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    public static void download(String url,
                                String targetSaveUniqueName,
                                boolean movePreFile,
                                File targetFile,
                                Listener listener) {

        // True runs DownloadTask, which writes the body through FileResponseCallback and hands it
        // to FileMoveDownloadCallback; false runs FileDownloadTask with SimpleDownloadCallback.
        if (movePreFile) {
            synchronized (DownloadManager.class) {
                // The test and the add share one lock, so two callers with the same name cannot
                // both start a task.
                if (isActive(targetSaveUniqueName)) {
                    return;
                }

                activeUrls.add(targetSaveUniqueName);

                DownloadTask task = new DownloadTask(url, targetSaveUniqueName,
                        new FileMoveDownloadCallback(listener, targetSaveUniqueName, targetFile));
                task.start();
            }
        } else {

            synchronized (DownloadManager.class) {
                if (isActive(targetSaveUniqueName)) {
                    return;
                }

                activeUrls.add(targetSaveUniqueName);

                FileDownloadTask task = new FileDownloadTask(url, targetSaveUniqueName,
                        new SimpleDownloadCallback(listener, targetSaveUniqueName, targetFile));
                task.start();
            }
        }
    }

    public static boolean isActive(String targetSaveUniqueName) {
        if (activeUrls == null || activeUrls.isEmpty()) {
            return false;
        }

        for (String s : activeUrls) {
            if (targetSaveUniqueName.equals(s)) {
                return true;
            }
        }

        return false;
    }
}
