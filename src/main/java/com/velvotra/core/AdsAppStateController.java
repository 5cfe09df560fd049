/*
 * Keeps a set of the app's started activities, fed by the platform's lifecycle callbacks, and
 * flips one background flag when the set empties or refills. a() builds the single instance lazily
 * and registers it with the application from AppContextHolder before publishing it. Only the
 * started and stopped callbacks do work, and both report to the listeners in c. Because c is a
 * copy-on-write list, a listener added or removed during a report does not disturb the loop in
 * progress.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.asset.loader.AppContextHolder;
import app.common.Logger2;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners (list c) when the app goes to the background and when it comes back. It
 * keeps the started activities of the application it registers with on first use; the app counts
 * as in front then, so only a return after a background stop is reported. Activities started
 * before registration are not known, and their stop is ignored.
 */
public class AdsAppStateController implements Application.ActivityLifecycleCallbacks {
    public static final Logger2 log = Logger2.forClass(AdsAppStateController.class);

    /**
     * Volatile so that a thread skipping the lock in a() sees a fully built, already registered
     * controller.
     */
    public static volatile AdsAppStateController instance;

    public final List<AppStateListener> c = new CopyOnWriteArrayList<>();
    /**
     * Identity-based, so two activities that compare equal are still counted apart; an activity
     * started twice without a stop is held once.
     */
    public final Set<Activity> startedActivities = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Starts false, so the first activity start after registration reports nothing.
     */
    public boolean inBackground;

    public interface AppStateListener {
        void onAppGoForeground(@Nullable Activity activity);

        void onAppGoBackground();
    }

    public static AdsAppStateController a() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    AdsAppStateController controller = new AdsAppStateController();
                    Application application = AppContextHolder.application;
                    if (application != null) {
                        // Registration happens inside the lock and before instance is set. Without
                        // an application, the controller is still stored but never gets callbacks,
                        // and later calls do not retry.
                        application.registerActivityLifecycleCallbacks(controller);
                    } else {
                        log.warn("No application to track");
                    }
                    instance = controller;
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities.add(activity);
        // A size of 1 marks the step from no started activity to one. For example, B starting
        // while A is still started gives size 2 and no report.
        if (startedActivities.size() == 1 && inBackground) {
            inBackground = false;
            log.debug("App goes to foreground, activity: " + activity);
            for (AppStateListener listener : c) {
                listener.onAppGoForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // A stop for an activity the set never held, such as one started before registration,
        // leaves the state untouched.
        if (!startedActivities.remove(activity)) {
            return;
        }
        // A configuration change such as rotation stops and restarts the activity. Without this
        // check, listeners would see a background report followed by a foreground report. The
        // activity is still removed, and its new instance is added on start without a report.
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations() && !inBackground) {
            inBackground = true;
            log.debug("App goes to background, activity: " + activity);
            for (AppStateListener listener : c) {
                listener.onAppGoBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
