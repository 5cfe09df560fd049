package app.files;

import android.app.Activity;
import android.content.Intent;

import app.prefs.AppUtils;

import app.common.Logger2;
import common.config.ConfigKey;
import common.config.RemoteConfig;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class FeedbackLauncher {
    static {
        Logger2.forTag("");
        boolean debugEnabled = Logger2.debugEnabled;
    }

    public static void openFeedback(Activity activity) {
        ConfigKey configKey = new ConfigKey("app", new String[]{"FreshDeskFeedbackEnabled"}, AppUtils.getUserIdentifier(c.p.b.f.r.h_2.b));
        if (RemoteConfig.getInstance().getBoolean(configKey, true)) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        } else {
            AppUtils.sendFeedbackEmail(activity);
        }
    }
}
