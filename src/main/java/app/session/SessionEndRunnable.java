package app.session;

import android.util.Log;

import org.json.JSONObject;

/**
 * Hands one session event (game_open or game_close, built by SessionLifecycleCallbacks) to the
 * tracker's event log on the tracker's executor. The tracker's server is not part of this build,
 * so the event is written to the log under the api key it would be sent with.
 */
public class SessionEndRunnable implements Runnable {
    public final ApiConfig apiConfig;
    public final JSONObject event;

    public SessionEndRunnable(ApiConfig apiConfig, JSONObject event) {
        this.apiConfig = apiConfig;
        this.event = event;
    }

    @Override
    public void run() {
        String category = event.optString("category");
        Log.i("ByteBrew", "Session event " + category + " (key " + apiConfig.apiKey + "): " + event);
    }
}
