/*
 * Writes log items into the collector's folder before it is zipped. Each item implements Collector
 * and writes its own file when collect is called. DeviceInfoSource writes one text file of device
 * and app facts, creating the folder when it is missing.
 */
package app.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Items that the logs collector writes into its folder before zipping it.
 */
public class LogSource {
    /**
     * Writes one log item to its file.
     */
    public interface Collector {
        /**
         * Failures surface as IOException for the collector to handle.
         */
        void collect() throws IOException;
    }

    /**
     * The device and app facts a support request needs, one "Name: value" line each.
     */
    public static class DeviceInfoSource implements Collector {
        public final Context context;
        public final File file;

        public DeviceInfoSource(Context context, File file) {
            // Holds the application context rather than the one passed in.
            this.context = context.getApplicationContext();
            this.file = file;
        }

        @Override
        public void collect() throws IOException {
            File parent = file.getParentFile();
            // mkdirs returning false means the folder could not be made, so writing is abandoned.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Fail to create dir, path: " + parent.getAbsolutePath());
            }
            // Overwrites any earlier file; the writer is closed even when a line fails.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                // The pattern gives local time with a numeric zone offset, such as +0000.
                line(writer, "Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date()));
                line(writer, "Package", context.getPackageName());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    line(writer, "Version", info.versionName + " (" + info.versionCode + ")");
                } catch (PackageManager.NameNotFoundException e) {
                    // Keeps the Version line present when the package lookup fails.
                    line(writer, "Version", "unknown");
                }
                line(writer, "Model", Build.MODEL);
                line(writer, "Manufacturer", Build.MANUFACTURER);
                line(writer, "Android", Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
                // Country may be empty, giving for example "en_".
                line(writer, "Language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            }
        }

        private static void line(Writer writer, String name, String value) throws IOException {
            writer.write(name);
            writer.write(": ");
            // Turns a null value such as a missing versionName into the text "null" instead of
            // throwing.
            writer.write(String.valueOf(value));
            writer.write('\n');
        }
    }
}
