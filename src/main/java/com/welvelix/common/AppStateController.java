/*
 * Listens to the whole process's lifecycle rather than any single activity, so its handlers run
 * when the app as a whole moves to the foreground or background. Both handlers only log that there
 * is no current activity and that nothing is initialised. The constructor is private, so instances
 * come only from inside the class.
 */
package com.welvelix.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.common.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AppStateController implements LifecycleObserver {

    public static final Logger2 LOG = new Logger2("AppStateController");

    public List<?> items = new ArrayList<>();

    private AppStateController() {
        new ArrayList<>();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LOG.debug("App goes to foreground, current Activity: null");
        LOG.debug("Not inited. Do nothing.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LOG.debug("App goes to background, current Activity: null");
        LOG.debug("Not inited. Do nothing.");
    }
}
