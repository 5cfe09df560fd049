package lib.common.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.common.Logger2;

/**
 * Starts the app's services, in the foreground where the platform asks for it. serviceClass is the
 * service the app keeps running (the notification toolbar), or null when none should run.
 */
public class ServiceStarter {
    public static final Logger2 logger = new Logger2("ServiceStarter");
    @SuppressLint("StaticFieldLeak")
    private static volatile ServiceStarter instance;

    public final Context context;
    public Class<?> serviceClass;

    private ServiceStarter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ServiceStarter getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new ServiceStarter(context);
                }
            }
        }
        return instance;
    }

    /**
     * From API 26 a foreground start goes through startForegroundService, and the service must
     * call startForeground soon after. A start the platform refuses (an app in the background) is
     * logged and reported to the callback as failed.
     */
    public void startService(Intent intent, boolean foreground, Callback callback) {
        boolean started;
        try {
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                started = context.startForegroundService(intent) != null;
            } else {
                started = context.startService(intent) != null;
            }
        } catch (IllegalStateException | SecurityException e) {
            logger.error("Fail to start service: " + intent.getComponent(), e);
            started = false;
        }
        if (callback != null) {
            callback.onStartResult(started);
        }
    }

    /**
     * Starts serviceClass in the foreground; does nothing when it is null.
     */
    public void startKeptService() {
        if (serviceClass != null) {
            startService(new Intent(context, serviceClass), true, null);
        }
    }

    public interface Callback {
        void onStartResult(boolean started);
    }
}
