package app.ui.dialog;

import android.app.Application;

import app.asset.loader.AppContextHolder;
import app.main.task.RunnableTask;
import app.prefs.AppPrefs;

/**
 * The effect that goes with a reward dialog: the "awesome" sound, when the user has sounds on.
 */
public final class RewardEffects {
    private RewardEffects() {
    }

    public static void onRewardShown() {
        Application application = AppContextHolder.application;
        if (application != null && AppPrefs.isSoundEnabled(application)) {
            new Thread(new RunnableTask()).start();
        }
    }
}
