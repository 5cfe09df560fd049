/*
 * Gathers, packages and removes diagnostic log files for the application's log storage directory.
 * clearLogs wipes that directory and regenerates its files from the collectors that listLogItems
 * returns. zipLogs then walks the module log directory and the storage directory into one zip
 * archive under the app's external files directory, and deleteLogFile removes both the storage
 * directory and the archive. getDeviceInfo supplies name/value pairs describing the device for
 * message bodies, and FeedbackTask calls the file operations in the order clear, zip, delete.
 */
package app.logs;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.common.Logger2;
import app.file.FileLogger;
import app.file.FileUtils;
import app.file.LogSource;
import app.init.modules.FileModule.Holder;
import app.prefs.AppUtils;
import app.util.MessageHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogsCollector {
    public static final Logger2 logger = new Logger2("ThLogsCollector");
    public Context context;
    public LogsApplication storage;
    public LogsCollector(Context context) {

        // Keeps the application context rather than the caller's, and resolves the LogsApplication
        // from it.
        this.context = context.getApplicationContext();

        storage = LogsApplication.from(this.context);
    }

    /**
     * 需要生成的日志项
     */
    public List<LogSource.Collector> listLogItems() {
        // The list holds a single device-info source that writes device_info.log into the log
        // directory; clearLogs runs each entry.
        List<LogSource.Collector> itemList = new ArrayList<>();

        File storageDir = getLogDir();

        itemList.add(new LogSource.DeviceInfoSource(context, new File(storageDir, "device_info.log")));
        return itemList;
    }


    /**
     * 删除日志目录及打包文件
     *
     * @param zipFile
     */
    public void deleteLogFile(File zipFile) {
        // Removes the entire storage directory first, so the regenerated logs are discarded too; a
        // failed archive delete is only logged.
        FileUtils.deleteRecursively(storage.getStorageDir());
        if (zipFile.exists()) {
            if (!zipFile.delete()) {
                MessageHelper.logFileAbsolutePath(zipFile, MessageHelper.newStringBuilder("Fail to delete file, path: "), logger, null);
            }
        }
    }

    /**
     * 打包处理
     *
     * @return 打包后的zip文件，失败时为null
     */
    public File zipLogs() {
        /*获取全局文件目录*/
        List<File> dirList = new ArrayList<>();
        // The first root is the module's log directory, or null when there is no module or no
        // path; the second root is the storage directory.
        dirList.add(storage.module == null || AppUtils.getLogDirPath(((Holder) storage.module).owner.dir) == null ? null : new File(AppUtils.getLogDirPath(((Holder) storage.module).owner.dir)));
        dirList.add(storage.getStorageDir());
        String dateStr = new SimpleDateFormat("", Locale.US).format(new Date());
        // The archive is named logs_<date>.zip in the app's external files directory.
        File zipFile = new File(storage.context.getExternalFilesDir(null), String.format(Locale.US, "logs_%s.zip", dateStr));
        boolean zipped = false;
        if (dirList.size() > 0) {
            ZipOutputStream zipStream = null;
            try {
                zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
                byte[] buffer = new byte[4096];
                for (File dir : dirList) {
                    // 条目路径相对于目录的父目录
                    Stack<File> stack = new Stack<>();
                    stack.push(dir);
                    File parentDir = dir.getParentFile();
                    while (!stack.empty()) {
                        File current = stack.pop();
                        // Directories get an entry too; File.toURI adds a trailing slash for an
                        // existing directory, so they appear as folder entries such as "logs/".
                        zipStream.putNextEntry(new ZipEntry(parentDir.toURI().relativize(current.toURI()).getPath()));
                        if (current.isFile()) {
                            BufferedInputStream input = null;
                            try {
                                input = new BufferedInputStream(new FileInputStream(current));
                                int read;
                                // Copies the file in 4096-byte chunks through the shared buffer
                                // into the current entry.
                                while ((read = input.read(buffer, 0, 4096)) != -1) {
                                    zipStream.write(buffer, 0, read);
                                }
                            } finally {
                                if (input != null) {
                                    try {
                                        input.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        } else {
                            File[] children = current.listFiles();
                            // listFiles returns null for a directory it cannot read, which is then
                            // stored as an empty folder entry.
                            if (children != null) {
                                for (File child : children) {
                                    stack.push(child);
                                }
                            }
                        }
                    }
                }
                // Reached only when every root was walked without an IOException.
                zipped = true;
            } catch (IOException e) {
                FileLogger.logger.error(null, e);
            } finally {
                // The stream is closed on every path, which also finishes the archive; errors on
                // close are ignored.
                if (zipStream != null) {
                    try {
                        zipStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        // Any IOException leaves zipped false, so callers get null and must treat the archive as
        // optional.
        if (!zipped) {
            logger.error("Fail to zip log dirs.", null);
            return null;
        }
        return zipFile;
    }

    public void clearLogs() {
        File storageDir = getLogDir();

        // Step 1: 删除所有文件
        if (storageDir.exists()) {
            // If the old directory cannot be removed, the method returns after logging and no
            // collector runs.
            if (!FileUtils.deleteRecursively(storageDir)) {
                MessageHelper.logFileAbsolutePath(storageDir, MessageHelper.newStringBuilder("Fail to delete dir, path: "), logger, null);

                return;
            }
        }

        // Step 2: 重新生成所有文件
        List<LogSource.Collector> collectors = listLogItems();
        if (collectors != null) {
            for (LogSource.Collector collector : collectors) {
                try {
                    // A collector that fails is logged, and the remaining collectors still run.
                    collector.collect();
                } catch (IOException e) {
                    logger.error(null, e);
                }
            }
        }
    }
    public List<Pair<String, String>> getDeviceInfo() {
        List<Pair<String, String>> infoList = new ArrayList<>();

        // The Model value combines the Android release, the device model and the manufacturer.
        String modelStr = MessageHelper.buildTwoStrings(new StringBuilder().append(Build.VERSION.RELEASE).append("@").append(Build.MODEL).append(" ["),
                Build.MANUFACTURER,
                "]");
        infoList.add(new Pair<String, String>("Model", modelStr));

        // Joins the language and country codes, for example "en_US"; an empty country gives "en_".
        String langStr = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        infoList.add(new Pair<String, String>("Language", langStr));

        return infoList;
    }




    /**
     * Same directory as storage.getStorageDir(), so clearLogs and deleteLogFile act on one
     * directory.
     */
    public File getLogDir() {
        return storage.getStorageDir();
    }
}
