/*
 * Blocking Runnable that fetches local push data and saves the raw JSON, along with the current
 * time, only when its "items" array is non-empty.
 */
package app.network.api;

import static app.network.api.ApiClient.LOG;

import app.prefs.AppPrefs;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchLocalPushTask implements Runnable {

    public final ApiClient apiClient;

    public FetchLocalPushTask(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
    @Override
    public void run() {
        try {
            String url = apiClient.buildLocalPushUrl();
            JSONObject result = ApiClient.requestJson(apiClient, url);
            if (result != null) {
                String res = result.toString();
                LOG.info("local push data: " + res);
                // Parses the object's text again to read "items".
                JSONObject jsonObject = new JSONObject(res);
                // getJSONArray throws when "items" is missing or not an array; the catch below
                // logs it and nothing is saved.
                JSONArray items = jsonObject.getJSONArray("items");
                // An empty list keeps previously saved push data and its timestamp.
                if (items.length() > 0) {
                    LOG.info("update local push data");
                    AppPrefs.saveLocalPushData(apiClient.appContext, res);
                    AppPrefs.saveLocalPushTime(apiClient.appContext, System.currentTimeMillis());
                }
            } else {
                LOG.error("request result is null!", null);
            }
        } catch (IOException | JSONException e) {
            LOG.error("request result error with ex:", e);
        }
    }
}
