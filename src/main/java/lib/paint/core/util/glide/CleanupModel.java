package lib.paint.core.util.glide;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A local file for Glide to load through CleanupModelLoader. Equal files make equal models, so
 * Glide's caches key on the path.
 */
public class CleanupModel {
    public final File file;

    public CleanupModel(@NonNull File file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CleanupModel)) {
            return false;
        }
        return file.equals(((CleanupModel) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "CleanupModel{" + file.getAbsolutePath() + "}";
    }
}
