/*
 * Reads a raw resource into memory in 4 KB chunks and decodes it as UTF-8 text. Failures return ""
 * rather than throwing.
 */
package app.files;

import android.content.Context;

import androidx.annotation.RawRes;

import app.common.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileHelper {
    public static final Logger2 logger = Logger2.getLogger(FileHelper.class);

    /**
     * The whole raw resource as UTF-8 text, or "" when it can't be read (the error is logged).
     */
    public static String readRawText(Context context, @RawRes int rawResId) {
        try (InputStream inputStream = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            logger.error("Fail to read raw resource " + rawResId, e);
            return "";
        }
    }
}
