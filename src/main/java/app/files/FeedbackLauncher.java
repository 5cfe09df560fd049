/*
 * Opens the in-app feedback screen when a remote config flag allows it, and otherwise falls back
 * to sending feedback by email.
 */
package app.files;

import android.app.Activity;
import android.content.Intent;

import app.prefs.AppUtils;

import app.common.Logger2;
import framework.config.ConfigKey;
import app.common.config.RemoteConfig;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class FeedbackLauncher {
    static {
        Logger2.forTag("");
        boolean debugEnabled = Logger2.debugEnabled;
    }

    public static void openFeedback(Activity activity) {
        // The flag is looked up under the "app" group, scoped to the current user's identifier, so
        // the answer can differ per user.
        ConfigKey configKey = new ConfigKey("app", new String[]{"FreshDeskFeedbackEnabled"}, AppUtils.getUserIdentifier(app.asset.loader.AppContextHolder.application));
        // The default is true, so with no config value the in-app FeedbackActivity opens.
        if (RemoteConfig.getInstance().getBoolean(configKey, true)) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        } else {
            AppUtils.sendFeedbackEmail(activity);
        }
    }
}
