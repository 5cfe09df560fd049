/*
 * Forwards events to the Facebook App Events SDK. initialize sets the app id, initializes the SDK
 * with the stored context and activates app event logging. It also registers the user id when one
 * is set. sendEvent creates a new logger on each call and copies the parameter map into a Bundle,
 * keeping only Integer, Boolean, Float, Double, Long and String values. setUserProperties records
 * properties only inside this object, in the userProperties map. initialize and sendEvent log and
 * swallow any exception.
 */
package app.analytics.handler;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.common.Logger2;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import static com.facebook.appevents.AppEventsLogger.activateApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FacebookTrackHandler extends AbstractTrackHandler {
    public static final Logger2 logger = new Logger2("FacebookTrackHandler");

    public final Context context;
    public final String appId;
    /**
     * Always null, because the constructor assigns null and the field is final.
     */
    public final String userId;

    /**
     * Keys are stored as "" + key, so a null key is stored under the string "null".
     */
    public final Map<String, Object> userProperties = new HashMap<>();

    public FacebookTrackHandler(Context context, String appId, String key) {
        this.context = context;
        this.appId = appId;

        userId = null;
    }

    @Override
    public void initialize(Application application) {
        try {
            FacebookSdk.setApplicationId(appId);
            FacebookSdk.sdkInitialize(context);

            activateApp(application, null);

            if (!TextUtils.isEmpty(userId))
                AppEventsLogger.setUserID(userId);
        } catch (Exception e) {
            logger.error("Facebook Init error:", e);
        }
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> properties) {
        Bundle bundle = new Bundle();
        if (properties != null && properties.size() > 0) {
            for (int i = 0; i < properties.size(); i++) {
                Pair<String, String> pair = properties.get(i);
                String key = pair.first;
                String value = pair.second;

                // A null value is stored as an empty string, so it still overwrites any earlier
                // value for that key.
                if (null == value) {
                    value = "";
                }
                bundle.putString(key, value);
                userProperties.put("" + key, value);
            }
        }
    }

    @Override
    public void sendEvent(String event, Map<String, Object> params) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);

            // A null params map logs the event with a null Bundle, meaning no parameters. Values
            // of other types, such as a Short or a nested map, are left out without notice.
            Bundle parameterBundle = null;
            if (params != null) {
                parameterBundle = new Bundle();
                Set<Map.Entry<String, Object>> entrySet = params.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    if (entry.getValue() instanceof Integer)
                        parameterBundle.putInt(entry.getKey(), (int) entry.getValue());
                    else if (entry.getValue() instanceof Boolean)
                        parameterBundle.putBoolean(entry.getKey(), (boolean) entry.getValue());
                    else if (entry.getValue() instanceof Float)
                        parameterBundle.putFloat(entry.getKey(), (float) entry.getValue());
                    else if (entry.getValue() instanceof Double)
                        parameterBundle.putDouble(entry.getKey(), (double) entry.getValue());
                    else if (entry.getValue() instanceof Long)
                        parameterBundle.putLong(entry.getKey(), (long) entry.getValue());
                    else if (entry.getValue() instanceof String)
                        parameterBundle.putString(entry.getKey(), (String) entry.getValue());
                }
            }
            logger.logEvent(event, parameterBundle);
        } catch (Exception e) {
            logger.error("Facebook EventLog error:", e);
        }
    }
}
