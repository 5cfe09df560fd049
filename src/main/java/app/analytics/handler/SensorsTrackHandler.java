/*
 * Sets up the Sensors Data analytics SDK and feeds it events. The wrapped handler must be an
 * AppComponents, since both the constructor and initialize cast it to one. initialize starts the
 * SDK against the configured server and sets profile flags and super properties that describe the
 * device. It then reports the app install, adding the advertising id when one is known. sendEvent
 * and setUserProperties turn their arguments into JSON objects for the shared SDK instance that
 * initialize starts.
 */
package app.analytics.handler;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import lib.ads.util.StringSanitizer;
import app.common.Logger2;
import app.prefs.AppUtils;
import app.init.AppComponents;
import app.init.AppInitFactory;
import app.asset.loader.AppContextHolder;
import static app.prefs.AppUtils.getAdvertisingId;
import app.prefs.ChannelResolver;
import app.util.MessageHelper;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTrackHandler extends AbstractTrackHandler {
    public static final Logger2 logger = new Logger2("SensorsDataTrackHandler");

    public final String sourceChannels;
    public HandlerRef wrappedHandler;
    public AdapterRef trackerAdapter;

    public SensorsTrackHandler(@NonNull String versionName, @NonNull HandlerRef wrappedHandler) {
        this.wrappedHandler = wrappedHandler;
        sourceChannels = StringSanitizer.sanitize(ChannelResolver.getChannel());

        // The adapter is checked only for null in initialize, where it decides whether the
        // advertising id is looked up on a background thread.
        trackerAdapter = new AppInitFactory((AppComponents) wrappedHandler);
    }

    /**
     * Read only when initialize builds the server URL, so a change has effect only if made before
     * that call.
     */
    public String serverHost = "strack.example";

    /**
     * Sent to the SDK through identify only if it is set to a non-empty value before initialize.
     */
    public String userId = null;

    @Override
    public void initialize(Application application) {
        // Joins the scheme, the current serverHost and the project path into the server URL.
        String newServerUrl = MessageHelper.concatToString(MessageHelper.newBuilder("https://"), serverHost, "/sa?project=", "paintist-plus");
        logger.debug("url: " + newServerUrl);
        SAConfigOptions options = new SAConfigOptions(newServerUrl);
        // bit mask of the auto-tracked event types
        options.setAutoTrackEventType(15);
        options.setSourceChannels(sourceChannels);
        SensorsDataAPI.startWithConfigOptions(application, options);

        if (!TextUtils.isEmpty(userId))
            SensorsDataAPI.sharedInstance().identify(userId);

        // Both stay false and 0 without a wrapped handler, so neither upgrade value reaches the
        // profile or the super properties.
        boolean isUpgraded = false;
        int freshInstallVersionCode = 0;
        if (wrappedHandler != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences mainPrefs = ((AppComponents) wrappedHandler).context.getSharedPreferences("main", 0);
            isUpgraded = mainPrefs != null && mainPrefs.getBoolean("is_sensors_data_upgraded", false);
            freshInstallVersionCode = ((AppComponents) wrappedHandler).freshInstallVersionCode;

            // Each value is sent only when the flag is true or the version code is positive; a
            // code of zero or less is left out.
            if (isUpgraded) SensorsDataAPI.sharedInstance().profileSetOnce("is_track_upgraded_user", true);
            if (freshInstallVersionCode > 0) SensorsDataAPI.sharedInstance().profileSetOnce("fresh_install_version_code", freshInstallVersionCode);
        }

        JSONObject superProperty = new JSONObject();
        try {
            superProperty.put("$region", AppUtils.getRegion(application));
            String language = AppContextHolder.getLocale().getLanguage();
            // For example, English in the US gives $language "en-US" and $base_language "en".
            superProperty.put("$language", language + "-" + AppContextHolder.getLocale().getCountry());
            superProperty.put("$base_language", language);

            AppUtils.VersionInfo m = AppUtils.getVersionInfo(application, application.getPackageName());
            // Falls back to 0 when the version info cannot be read.
            superProperty.put("$app_version_code", m != null ? m.versionCode : 0);
            if (isUpgraded) superProperty.put("$is_track_upgraded_user", true);
            if (freshInstallVersionCode > 0) superProperty.put("$fresh_install_version_code", freshInstallVersionCode);
        } catch (JSONException e) {
            logger.error(null, e);
        }
        // Runs even after a JSON error, registering whichever properties were put before it.
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperty);

        // Reads preferences under the same name as SensorsDataStore.profileStore, where the thread
        // below saves the advertising id, so only a launch with no stored id does the lookup.
        SharedPreferences profilePrefs = application.getSharedPreferences("dc_sensors_data_profile", 0);
        String gaid = profilePrefs == null ? null : profilePrefs.getString("saved_gaid", null);
        if (!TextUtils.isEmpty(gaid)) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("", gaid);
                SensorsDataAPI.sharedInstance().trackAppInstall(properties);
            } catch (JSONException e) {
                logger.error(null, e);
            }
        } else {
            if (trackerAdapter != null) {
                final Context appContext = application.getApplicationContext();
                // The lookup runs on a new thread, so initialize returns without waiting for the
                // id or for the install report.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String gaid = getAdvertisingId(appContext);

                        try {
                            JSONObject properties = new JSONObject();
                            // An empty id still reports the install, but without the id and
                            // without saving it, so the next start tries the lookup again.
                            if (!TextUtils.isEmpty(gaid)) {
                                properties.put("", gaid);
                                logger.debug("SensorsData set $gaid: " + gaid);
                                SharedPreferences.Editor editor = SensorsDataStore.profileStore.edit(appContext);
                                if (editor != null) {
                                    editor.putString("saved_gaid", gaid);
                                    editor.apply();
                                }
                            }
                            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
                        } catch (JSONException e) {
                            logger.error(null, e);
                        }
                    }
                }).start();
            } else {
                SensorsDataAPI.sharedInstance().trackAppInstall();
            }
        }

        logger.debug(MessageHelper.newBuilder("Custom UserIdentifyId: ").append(SensorsDataAPI.sharedInstance().getDistinctId()).toString());
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> properties) {
        // The list must not be null. A pair with a null key makes put throw JSONException, so no
        // profile fields from that call are sent.
        JSONObject properties1 = new JSONObject();
        try {
            for (Pair<String, String> pair : properties)
                properties1.put(pair.first, pair.second);
            SensorsDataAPI.sharedInstance().profileSet(properties1);
        } catch (JSONException e) {
            logger.error(null, e);
        }
    }

    @Override
    public void sendEvent(String event, Map<String, Object> params) {
        // Unlike the Facebook and Firebase handlers, a null or empty params map still sends an
        // empty JSON object. Values of unsupported types are skipped.
        JSONObject properties = new JSONObject();
        try {
            if (params != null && params.size() != 0) {
                Set<Map.Entry<String, Object>> entrySet = params.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    if (entry.getValue() instanceof Integer)
                        properties.put(entry.getKey(), (int) entry.getValue());
                    else if (entry.getValue() instanceof Boolean)
                        properties.put(entry.getKey(), (boolean) entry.getValue());
                    else if (entry.getValue() instanceof Float)
                        properties.put(entry.getKey(), (float) entry.getValue());
                    else if (entry.getValue() instanceof Double)
                        properties.put(entry.getKey(), (double) entry.getValue());
                    else if (entry.getValue() instanceof Long)
                        properties.put(entry.getKey(), (long) entry.getValue());
                    else if (entry.getValue() instanceof String)
                        properties.put(entry.getKey(), (String) entry.getValue());
                }
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            logger.error(null, e);
        }
    }

    public interface HandlerRef {}

    public interface AdapterRef {}
}
