package app.common;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * One place to report non-fatal errors: each report is logged, then handed to the listener the
 * application installed at start (which sends it to Crashlytics unless it overrides onError).
 * Before a listener is set, reports are only logged.
 */
public class ErrorHandler {
    public static final Logger2 logger = Logger2.getLogger(ErrorHandler.class);

    public static volatile ErrorHandler instance;

    public interface Listener {
        default void onError(Throwable throwable) {
            try {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            } catch (RuntimeException e) {
                // Firebase is not set up in this process; the log line is all there is.
                logger.warn("Crashlytics unavailable, report kept in the log only", e);
            }
        }
    }

    public Listener listener;

    public static ErrorHandler getInstance() {
        if (instance == null) {
            synchronized (ErrorHandler.class) {
                if (instance == null) {
                    instance = new ErrorHandler();
                }
            }
        }
        return instance;
    }

    public void report(Throwable throwable) {
        logger.error("Report error: " + throwable, throwable);
        Listener current = listener;
        if (current != null) {
            current.onError(throwable);
        }
    }

    public void reportException(Throwable throwable) {
        report(throwable);
    }

    public void logException(Throwable throwable) {
        report(throwable);
    }

    public void recordException(Throwable throwable) {
        report(throwable);
    }
}
