/*
 * Completes a media scan started by ImageSaveTask: it logs the scanned path and broadcasts a
 * MEDIA_SCANNER_SCAN_FILE intent for the returned uri through the owning task's activity.
 */
package app.background.tasks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageSaveTask owner;

    public MediaScanListener(ImageSaveTask instance) {
        this.owner = instance;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageSaveTask.log.debug("path = " + path);
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(uri);
        owner.activity.sendBroadcast(scanIntent);
    }
}
