/*
 * Works out which activity is in front from two sources: Android activity lifecycle callbacks and
 * app foreground and background events from AdsAppStateController. Started and resumed activities
 * become topActivity. Stopping or destroying that same activity clears it, and going to the
 * background always clears it. A foreground event fills topActivity only when it is empty. The
 * single listener also hears resumed and destroyed activities.
 */
package ad.ilrd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;

/**
 * Tracks the app's activity in front. The first instance made is the shared one; registering it
 * more than once is harmless, since every callback only sets or clears topActivity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks, AdsAppStateController.AppStateListener {
    @SuppressLint("StaticFieldLeak")
    public static volatile ActivityTracker instance;

    // The started activity in front; null while the app shows none
    @Nullable
    public Activity topActivity;
    // Hears resumed and destroyed activities
    @Nullable
    public Listener listener;

    public interface Listener {
        void onActivityResumed(@NonNull Activity activity);

        void onActivityDestroyed(@NonNull Activity activity);
    }

    /**
     * The check and the assignment run under the class lock, so they cannot interleave with
     * getInstance creating an instance at the same time.
     */
    public ActivityTracker() {
        synchronized (ActivityTracker.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    // The constructor stores itself in instance, so the new object need not be
                    // kept here; taking the class lock again inside the constructor is allowed
                    // because Java monitors are reentrant.
                    new ActivityTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivity = activity;
        if (listener != null) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The identity check matters because of ordering. When A opens B, B starts and becomes
        // topActivity before A stops, so A stopping leaves B in place.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onAppGoForeground(@Nullable Activity activity) {
        // An activity already set by the lifecycle callbacks is kept rather than replaced by the
        // one this event passes, which may be null.
        if (topActivity == null) {
            topActivity = activity;
        }
    }

    @Override
    public void onAppGoBackground() {
        topActivity = null;
    }
}
