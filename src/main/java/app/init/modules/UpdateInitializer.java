/*
 * Prepares update- and push-related state as an app lifecycle module. SDK init caches a random
 * number and installs an update helper config on the UpdateController. It also hands the
 * init-params callback to InitParamsManager and marks that manager initialized. When remote config
 * is ready, two push flags are copied into preferences, and each session start stores its
 * timestamp.
 */
package app.init.modules;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import ad.ilrd.ActivityTracker;
import app.common.Logger2;
import app.common.config.RemoteConfig;
import common.params.InitParamsManager;

import com.welvelix.common.appupdate.UpdateController;
import lib.host.app.main.update.UpdateHelper;

import java.util.Random;

public class UpdateInitializer extends AppLifecycleAdapter {

    private static final Logger2 log = Logger2.of(UpdateInitializer.class);

    /**
     * Application context captured in onSdkInit and used to build the update helper; it is null
     * before that call.
     */
    public Context appContext;

    // update callback
    public UpdateController.UpdateConfig updateCallback = new UpdateController.UpdateConfig() {
    };

    /**
     * Must stay non-null, because onSdkInit throws IllegalArgumentException when this field is
     * null.
     */
    public InitParamsManager.InitParamsCallback initParamsCallback = new InitParamsManager.InitParamsCallback() {
    };

    @Override
    public void onSdkInit(@NonNull Application application) {
        appContext = application.getApplicationContext();
        // cache a random integer
        int updateRandom = AppPrefs.getRandomNumber(application);
        // Only a negative stored value triggers a draw; a number from 0 to 99 is then saved, so
        // later launches keep the same one.
        if (updateRandom < 0) {
            Random random = new Random();
            AppPrefs.setRandomNumber(application, random.nextInt(100));
        }

        // Registers a new ActivityTracker instance, separate from the shared instance that
        // AdsInitializer registers.
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
        Logger2 appUtilsLog = AppUtils.log;
        // The download service builds its notification with this config's context.
        updateCallback = new UpdateHelper.Config(new UpdateHelper(appContext));
        // The field's initial anonymous config has just been replaced, and the replacement is what
        // the shared UpdateController receives.
        UpdateController.getInstance().config = updateCallback;

        InitParamsManager sdk = InitParamsManager.getInstance(application);
        InitParamsManager.InitParamsCallback callback = initParamsCallback;
        if (callback == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }
        sdk.callback = callback;
        // The callback is assigned before the initialized flag is raised.
        sdk.initialized = true;
    }

    @Override
    public void onRemoteConfigReady(@NonNull Application application) {
        boolean force = false;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // A missing key defaults to true here, while the test delete action below defaults to
        // false. Each result overwrites the stored preference on every ready call.
        force = remoteConfig.getBoolean(remoteConfig.key("app_FirstDownloadPushImage"), true);

        if (force) {
            AppPrefs.setFirstDownloadPushImage(application, true);
        } else {
            AppPrefs.setFirstDownloadPushImage(application, false);
        }

        remoteConfig = RemoteConfig.getInstance();
        force = remoteConfig.getBoolean(remoteConfig.key("app_UseTestPushDeleteAction"), false);

        if (force) {
            AppPrefs.setUseTestPushDeleteAction(application, true);
        } else {
            AppPrefs.setUseTestPushDeleteAction(application, false);
        }
    }

    @Override
    public void onRemoteConfigRefreshed(@NonNull Application application) {
    }

    /**
     * Stores wall-clock time, so a change to the device clock also shifts the recorded session
     * time.
     */
    @Override
    public void onSessionStart(@NonNull Application application, int sessionCount) {
        // cache this timestamp
        AppPrefs.setLastSessionTime(application, System.currentTimeMillis());
    }
}
