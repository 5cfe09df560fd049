/*
 * Blocking Runnable that asks the server for "/v2/pictures/base_url" and stores the returned
 * "base_url" in prefs under "current_obtain_server_base_url". It must run off the main thread.
 */
package app.network.api;

import static app.network.api.ApiClient.LOG;
import static app.network.api.ApiClient.getBaseUrl;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppPrefs;

import java.io.IOException;

import org.json.JSONObject;

public class FetchBaseUrlTask implements Runnable {

    public final ApiClient apiClient;

    public FetchBaseUrlTask(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        try {
            // getBaseUrl here is the static Context version, i.e. the server root.
            JSONObject result = ApiClient.requestJson(apiClient, getBaseUrl(apiClient.appContext) + "/v2/pictures/base_url");
            if (result != null) {
                // optString returns the empty string when "base_url" is missing, and that value is
                // still stored.
                String obtainServerBaseUrl = result.optString("base_url");
                Context context = apiClient.appContext;
                SharedPreferences.Editor editor = AppPrefs.PREFS.getEditor(context);
                if (editor != null) {
                    editor.putString("current_obtain_server_base_url", obtainServerBaseUrl);
                    editor.apply();
                }
            } else {
                LOG.error("request result is null!", null);
            }
        } catch (IOException e) {
            // Network errors are only printed, and the stored value is left as it was.
            e.printStackTrace();
        }
    }
}
