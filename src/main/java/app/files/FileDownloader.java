/*
 * Copies an HTTP response body into a file through buffered streams, one 4096-byte chunk at a
 * time. A read or write error is logged and the partial file is deleted. Both streams are closed
 * in the finally block whether the copy succeeded or not.
 */
package app.files;

import androidx.annotation.NonNull;

import app.common.Logger2;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileDownloader {
    public static final Logger2 logger = Logger2.getLogger(FileDownloader.class);

    public static void downloadFile(@NonNull ResponseBody responseBody, @NonNull File file) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(responseBody.byteStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
                // ends only when the data runs out or an error is thrown.
                if (read <= 0) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            logger.log("downloadFile ===> " + e.getMessage(), null);
            // The result of delete is not checked; if the output stream never opened, there may be
            // no file to delete.
            file.delete();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    // Closing flushes the buffered output, so the last bytes reach the file only
                    // here; an error at this point is only printed and the file is kept.
                    bufferedOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
