package lib.common.base.remoteconfig;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import app.asset.loader.AppContextHolder;
import app.common.config.RemoteConfig;
import common.core.config.AppDelegate;

/**
 * Reads values from Firebase and tells the app about them. Firebase conditions target an install
 * through user properties, so the params are set as user properties before the first apply.
 */
public class RemoteConfigGetter {
    public final RemoteConfig remoteConfig;
    public final RemoteConfigParams params;
    public final AppDelegate appDelegate;
    // The ready hook has been sent; later applies are refreshes
    public boolean readyNotified;

    public RemoteConfigGetter(RemoteConfig remoteConfig, RemoteConfigParams params, AppDelegate appDelegate) {
        this.remoteConfig = remoteConfig;
        this.params = params;
        this.appDelegate = appDelegate;
    }

    /** The value Firebase holds for the key (fetched or XML default), or null. */
    public String get(String key) {
        FirebaseRemoteConfigValue value = RemoteConfigState.getFirebaseConfig().getValue(key);
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? null : value.asString();
    }

    /**
     * Marks config ready and tells the app: the first time as ready, after that as refreshed.
     */
    public void apply() {
        remoteConfig.ready = true;
        if (!readyNotified) {
            readyNotified = true;
            setUserProperties(AppContextHolder.application);
            RemoteConfigState.logger.debug("Remote config ready, " + params);
            appDelegate.onRemoteConfigReady();
        } else {
            RemoteConfigState.logger.debug("Remote config refreshed");
            appDelegate.onRemoteConfigRefreshed();
        }
    }

    private void setUserProperties(Application application) {
        if (application == null || params == null) {
            return;
        }
        try {
            Context context = application.getApplicationContext();
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.setUserProperty("app_version", String.valueOf(params.appVersion));
            analytics.setUserProperty("channel", params.channel);
            analytics.setUserProperty("default_channel", params.defaultChannel);
            analytics.setUserProperty("install_time", String.valueOf(params.installTimeMillis / 1000L));
            analytics.setUserProperty("last_version_code", String.valueOf(params.lastVersionCode));
            analytics.setUserProperty("region", params.region);
        } catch (RuntimeException e) {
            // Firebase is not set up in this process: no targeting, the values still apply
            RemoteConfigState.logger.warn("Fail to set remote config user properties", e);
        }
    }
}
