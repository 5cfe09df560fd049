package app.logs;

import android.content.Context;

import java.io.File;

import app.init.modules.FileModule;

/**
 * Where the feedback part keeps its collected log items, and the storage module whose "logs"
 * folder is zipped with them.
 */
public class LogsApplication {
    private static volatile LogsApplication instance;

    public final Context context;
    // Null would make the feedback task refuse to run.
    public FileModule.Holder module;

    private LogsApplication(Context context) {
        this.context = context.getApplicationContext();
        this.module = FileModule.Holder.of(this.context);
    }

    public static LogsApplication from(Context context) {
        if (instance == null) {
            synchronized (LogsApplication.class) {
                if (instance == null) {
                    instance = new LogsApplication(context);
                }
            }
        }
        return instance;
    }

    /**
     * The context of the instance made by from(); null before that.
     */
    public static Context currentContext() {
        LogsApplication app = instance;
        return app == null ? null : app.context;
    }

    /**
     * The folder of the collected log items (device info and the like), under the cache folder.
     * It is made when missing.
     */
    public File getStorageDir() {
        File dir = new File(context.getCacheDir(), "feedback_logs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The support desk account the feedback goes to.
     */
    public static class ServiceParams {
        public final String domain;
        public final String apiKey;
        public final String password;

        public ServiceParams(String domain, String apiKey, String password) {
            this.domain = domain;
            this.apiKey = apiKey;
            this.password = password;
        }
    }
}
