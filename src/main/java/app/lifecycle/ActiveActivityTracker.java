/*
 * Holds shared state for foreground tracking: a flag, the listeners to notify, and a pending
 * background runnable. It also holds a Handler bound to the looper of the thread that creates the
 * tracker.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Handler;

import app.common.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来判断app是否进入前台
 */
public class ActiveActivityTracker {
    public static ActiveActivityTracker instance;

    public static final Logger2 log = new Logger2("ActiveActivityManager");

    public interface ActivityStateListener {

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public Runnable backgroundRunnable;
    public boolean foreground = false;
    public final List<ActivityStateListener> listeners = new ArrayList<>();
    public final Handler handler = new Handler();
}
