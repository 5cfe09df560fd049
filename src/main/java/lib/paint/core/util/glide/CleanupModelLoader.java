/*
 * Lets Glide load images from a CleanupModel's local file. The Factory gives Glide a new loader
 * that holds no state. buildLoadData keys each load on the model itself and pairs the key with a
 * FileFetcher. The fetcher opens the file in loadData and closes it in cleanup. Every model is
 * accepted, whatever size or options are requested.
 */
package lib.paint.core.util.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a CleanupModel's file as a stream for Glide to decode.
 */
public class CleanupModelLoader implements ModelLoader<CleanupModel, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CleanupModel model, int width, int height, @NonNull Options options) {
        // The key is the model alone; width, height and options play no part in it.
        return new LoadData<>(new ObjectKey(model), new FileFetcher(model));
    }

    @Override
    public boolean handles(@NonNull CleanupModel model) {
        // Every CleanupModel is accepted. A missing file shows up only as a load failure from the
        // fetcher.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<CleanupModel, InputStream> {
        @NonNull
        @Override
        public ModelLoader<CleanupModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CleanupModelLoader();
        }

        @Override
        public void teardown() {
            // The loader holds nothing to release
        }
    }

    static class FileFetcher implements DataFetcher<InputStream> {
        private final CleanupModel model;
        /**
         * The open stream is kept so that cleanup can close it after Glide has read it.
         */
        private InputStream stream;

        FileFetcher(CleanupModel model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                stream = new FileInputStream(model.file);
                // Only FileNotFoundException is caught. The stream is handed over still open, and
                // Glide's later cleanup call closes it.
                callback.onDataReady(stream);
            } catch (FileNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Nothing more to do with a stream that will not close
                }
                // Clearing the field turns a second cleanup call into a no-op.
                stream = null;
            }
        }

        @Override
        public void cancel() {
            // A local file opens at once; there is nothing in flight to stop
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
