/*
 * Base activity that runs every context through ContextHelper and carries its task map across
 * configuration changes. The map is passed on through the non-configuration instance:
 * onRetainCustomNonConfigurationInstance prunes it and hands it over, and onRestoreInstanceState
 * takes it back. Tags of dialogs waiting to be dismissed survive through the saved-state Bundle
 * and are dismissed in onResume, together with queued pending actions. Each instance adds itself
 * to ActivityRegistry in onCreate and removes itself in onDestroy, and it tracks paused and
 * destroyed flags along the way.
 */
package com.welvelix.common.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import lib.app.base.config.context.ContextHelper;
import lib.common.core.ManagedTask;
import app.lifecycle.RunnableActivityCallback;
import app.lifecycle.ActivityRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ThinkActivity extends AppCompatActivity {

    public HashMap<String, ManagedTask<?, ?, ?>> asyncTasks = new HashMap<>();
    public ArrayList<String> pendingDismissTags = new ArrayList<>();
    public boolean paused = false;
    public boolean destroyed = false;
    public List<PendingTask> pendingActions = new ArrayList<>();

    public class RetainedState {
        public HashMap<String, ManagedTask<?, ?, ?>> tasks;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = ContextHelper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // A null override goes to super unchanged. Otherwise only uiMode and orientation are kept
        // from the override, and every other field is overwritten with the base context's current
        // configuration.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            int orientation = overrideConfiguration.orientation;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
            overrideConfiguration.orientation = orientation;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    public interface TaskHandle {
    }

    public class PendingTask {
        public TaskHandle callback;
        public int priority = -1;
        public int group = -1;
    }

    /**
     * Return an object containing our current task state so that it can be restored
     * in onRestoreInstanceState.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // With no map, nothing is retained and the next instance sees null in
        // onRestoreInstanceState.
        if (null == asyncTasks)
            return null;
        // Pruning first means only RUNNING tasks reach the next instance. The map object itself is
        // handed over, not a copy.
        cancelFinishedTasks();
        RetainedState state = new RetainedState();
        state.tasks = asyncTasks;
        return state;
    }

    @Override
    @Deprecated
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        ActivityRegistry.getInstance().activities.add(this);
        ContextHelper.apply(this);
    }

    @Override
    public void onDestroy() {
        ActivityRegistry.getInstance().activities.remove(this);
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The cast holds because the retain method is final and only ever returns a RetainedState
        // or null.
        RetainedState retainedState = (RetainedState) getLastCustomNonConfigurationInstance();
        if (retainedState != null) {
            asyncTasks = retainedState.tasks;
            cancelFinishedTasks();
            for (String key : asyncTasks.keySet()) {
                new WeakReference<>(this);
            }
        }
        // Reads the key written in onSaveInstanceState. If the key is absent the list becomes
        // null, which the null check in onResume tolerates.
        pendingDismissTags = savedInstanceState.getStringArrayList("ToBeDismissedDialogFragment");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (pendingActions != null) {
            for (PendingTask task : pendingActions) {
                // Each action is posted to a Handler on the current (main) looper, so it runs
                // after onResume returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity pauses again before the post runs, the action stays in
                        // the list and is posted again on the next resume.
                        if (paused) return;
                        if (null != task && task.callback != null)
                            ((RunnableActivityCallback) task.callback).runnable.run();
                        // Removal happens inside the posted runnable, after the for loop has
                        // finished, so the list is not changed while it is being iterated.
                        pendingActions.remove(task);
                    }
                });
            }
        }
        if (pendingDismissTags != null && pendingDismissTags.size() > 0) {
            for (String tag : pendingDismissTags) {
                // An IllegalStateException from dismiss is swallowed so that one failing tag does
                // not stop the rest.
                try {
                    DialogFragment frag =
                        (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (frag != null) {
                        frag.dismiss();
                    }
                } catch (IllegalStateException e) {
                    // do nothing
                }
            }
            // The list is cleared after every attempt, so a tag that failed to dismiss is not
            // tried again.
            pendingDismissTags.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList("ToBeDismissedDialogFragment", pendingDismissTags);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes any tasks that are not running from the 'asyncTasks' list
     */
    public final void cancelFinishedTasks() {
        // Keys are collected first and removed in a second loop, because removing from the HashMap
        // while iterating its keySet would throw ConcurrentModificationException. Only RUNNING
        // tasks stay: with {a: RUNNING, b: FINISHED, c: PENDING}, b and c are removed.
        if (null == asyncTasks)
            return;
        ArrayList<String> finishedKeys = new ArrayList<>();
        for (String key : asyncTasks.keySet()) {
            ManagedTask<?, ?, ?> task = asyncTasks.get(key);
            if (task.getStatus() != AsyncTask.Status.RUNNING) {
                finishedKeys.add(key);
            }
        }
        for (String key : finishedKeys) {
            asyncTasks.remove(key);
        }
    }
}
