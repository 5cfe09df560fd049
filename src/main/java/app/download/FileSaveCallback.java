/*
 * Saves a download to disk as the response-parsing step of a download callback.
 * parseNetworkResponse copies the body in 4096-byte reads into the target file. While the size is
 * known, it queues a ProgressTask on the base class's mainHandler after each read, which calls
 * inProgress with that read's numbers.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the response body unchanged to destDir/fileName, posting progress after each chunk, and
 * returns the written file.
 */
public abstract class FileSaveCallback extends HttpDownloadCallback {

    public String destDir;

    public String fileName;

    public FileSaveCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("ResponseBody is null");
        }
        File dir = new File(destDir);
        // A folder that already exists is used as it is; an existing file of the same name is
        // overwritten.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Create dest file dir failed: " + destDir);
        }
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long current = 0;
        byte[] buf = new byte[4096];
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                // contentLength is -1 when the size is unknown, and then no progress is posted.
                // With a total of 10000, a first read of 4096 bytes posts 0.4096.
                if (total > 0) {
                    mainHandler.post(new ProgressTask(this, current * 1.0f / total, total, id));
                }
            }
            fos.flush();
        }
        return file;
    }

    /**
     * Holds one update's values, so every queued update reports its own progress rather than the
     * latest.
     */
    public static class ProgressTask implements Runnable {
        public final HttpDownloadCallback callback;
        public final float progress;
        public final long total;
        public final int id;

        public ProgressTask(HttpDownloadCallback callback, float progress, long total, int id) {
            this.callback = callback;
            this.progress = progress;
            this.total = total;
            this.id = id;
        }

        @Override
        public void run() {
            callback.inProgress(progress, total, id);
        }
    }
}
