/*
 * Adapts the app's track-handler interface to ByteBrew's static API. Initialize starts the SDK
 * with the game id and key, and user properties become custom data tags. Events become custom
 * events, with their parameters folded into one string.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.bytebrew.bytebrewlibrary.ByteBrew;

import java.util.List;
import java.util.Map;

import app.analytics.handler.AbstractTrackHandler;

/**
 * Sends the app's events and user properties to ByteBrew. Parameters go as one "key=value;"
 * string, the form ByteBrew custom events take.
 */
public class ByteBrewTrackHandler extends AbstractTrackHandler {
    // Placeholders, as for the other trackers' keys
    public static final String GAME_ID = "YOUR_BYTEBREW_GAME_ID";
    public static final String SDK_KEY = "YOUR_BYTEBREW_SDK_KEY";

    public final Context context;

    public ByteBrewTrackHandler(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(Application application) {
        ByteBrew.InitializeByteBrew(GAME_ID, SDK_KEY, "Android", application);
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> properties) {
        // A null list is ignored.
        if (properties == null) {
            return;
        }
        for (Pair<String, String> pair : properties) {
            // Pairs with a null key are skipped, and a null value is sent as an empty string.
            if (pair.first != null) {
                ByteBrew.SetCustomDataTag(pair.first, pair.second == null ? "" : pair.second);
            }
        }
    }

    @Override
    public void sendEvent(String event, Map<String, Object> params) {
        // Without parameters the event goes out by name alone.
        if (params == null || params.isEmpty()) {
            ByteBrew.NewCustomEvent(event);
            return;
        }
        StringBuilder value = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // For example, scene=exit and value=0.5 become "scene=exit;value=0.5;" in the map's
            // iteration order. Values use string conversion, so a null value prints as "null".
            value.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
        }
        ByteBrew.NewCustomEvent(event, value.toString());
    }
}
