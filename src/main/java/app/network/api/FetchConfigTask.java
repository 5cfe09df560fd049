/*
 * Blocking Runnable that fetches the top-image-banners config and saves the whole JSON text
 * through AppPrefs.saveConfig; a null result or an IOException leaves the saved config unchanged.
 */
package app.network.api;

import static app.network.api.ApiClient.LOG;

import app.prefs.AppPrefs;

import java.io.IOException;

import org.json.JSONObject;

public class FetchConfigTask implements Runnable {

    public final ApiClient apiClient;

    public FetchConfigTask(ApiClient client) {
        apiClient = client;
    }

    @Override
    public void run() {
        try {
            String url = apiClient.buildTopImageBannersUrl();
            JSONObject result = ApiClient.requestJson(apiClient, url);
            if (result != null) {
                AppPrefs.saveConfig(apiClient.appContext, result.toString());
            } else {
                LOG.error("request result is null!", null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
