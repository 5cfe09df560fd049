package lib.common.base.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.common.Logger2;
import app.common.config.RemoteConfig;

/**
 * Process-wide state of remote config, set up once by the application. A fetch activates new
 * values and then has the updater apply them to the app. The first round applies even when
 * nothing new came, so the app always hears once that its config is ready.
 */
public class RemoteConfigState {
    public static final Logger2 logger = Logger2.getLogger(RemoteConfigState.class);

    /**
     * Applies the values Firebase holds now to the app (RemoteConfigUpdater).
     */
    public interface Updater {
        void update();
    }

    // Fetching from the server is on
    public static volatile boolean enabled;
    // Settings and defaults have been handed to Firebase
    public static volatile boolean loaded;
    // Set by the application when it ran the updater itself during start; applyConfig takes it
    public static volatile boolean forced;
    public static volatile Updater updater;
    // The updater that has applied values at least once (a new application brings a new one)
    private static volatile Updater appliedUpdater;
    public static volatile FirebaseRemoteConfig firebaseConfig;

    public static FirebaseRemoteConfig getFirebaseConfig() {
        FirebaseRemoteConfig config = firebaseConfig;
        return config != null ? config : FirebaseRemoteConfig.getInstance();
    }

    /**
     * Called once per start, right after the application may have run the updater itself (forced).
     * Starts the first fetch. With fetching off, the values at hand (the in-app defaults) are all
     * there will be: config counts as ready and the updater applies them unless it already has.
     */
    public static void applyConfig() {
        if (forced) {
            appliedUpdater = updater;
            forced = false;
        }
        if (!enabled) {
            RemoteConfig.getInstance().ready = true;
            if (appliedUpdater != updater) {
                runUpdater();
            }
            return;
        }
        fetch();
    }

    /**
     * Fetches and activates. When done, config counts as ready; the updater runs when new values
     * were activated, or when this start's updater has not run yet.
     */
    public static void fetch() {
        getFirebaseConfig().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                boolean activated = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
                if (task.isSuccessful()) {
                    logger.debug("Remote config fetched, activated: " + activated);
                } else {
                    logger.warn("Remote config fetch failed", task.getException());
                }
                RemoteConfig.getInstance().ready = true;
                if (activated || appliedUpdater != updater) {
                    runUpdater();
                }
            }
        });
    }

    private static void runUpdater() {
        Updater current = updater;
        if (current != null) {
            current.update();
            appliedUpdater = current;
        }
    }
}
