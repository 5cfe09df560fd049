package app.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.Logger2;
import app.prefs.AppUtils;

/**
 * Saves a picture's current look as its progress thumbnail, the PNG that the lists and the finish
 * card show for it (CacheFiles.getProgressFile).
 */
public final class BitmapFileSaver {
    public static final Logger2 LOG = Logger2.getLogger(BitmapFileSaver.class);

    private BitmapFileSaver() {
    }

    /**
     * Draws the drawable at width x height and writes it as PNG. The file is returned even when the
     * write failed, as the caller moves it afterwards; the failure is logged.
     */
    @NonNull
    public static File save(@NonNull Context context, @NonNull Drawable drawable, @NonNull String pictureId, int width, int height) {
        File file = CacheFiles.getProgressFile(context, pictureId);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LOG.error("make progress folder failed: " + dir, null);
        }
        Bitmap bitmap = AppUtils.drawableToBitmap(drawable, Math.max(1, width), Math.max(1, height));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LOG.error("save progress thumbnail failed: " + file, e);
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
