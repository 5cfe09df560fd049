/*
 * Blocking Runnable that fetches the server time. It stores it through AppPrefs.setServerTime and
 * records the local time under "last_obtain_server_time". When check-in is enabled and that stored
 * time is not on the same day as the current local time, it runs onDone on the same thread. A null
 * result or an IOException skips all of these steps.
 */
package app.network.api;

import static app.network.api.ApiClient.LOG;
import static app.network.api.ApiClient.getBaseUrl;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.BillingHelper;
import app.prefs.AppPrefs;
import app.prefs.DateUtils;

import java.io.IOException;

import org.json.JSONObject;

public class FetchServerTimeTask implements Runnable {

    public final ApiClient apiClient;
    public final Runnable onDone;

    public FetchServerTimeTask(ApiClient client, final Runnable onDone) {
        apiClient = client;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        try {
            JSONObject result = ApiClient.requestJson(apiClient,getBaseUrl(apiClient.appContext) + "/v2/pictures/time");
            if (result != null) {
                // Seconds become milliseconds, e.g. 1000 becomes 1,000,000. optLong gives 0 when
                // the field is missing.
                long obtainServerTime = result.optLong("server_time") * 1000;
                long obtainLocalTime = AppPrefs.getLocalTimeMillis(apiClient.appContext);
                Context context = apiClient.appContext;
                SharedPreferences.Editor editor = AppPrefs.PREFS.getEditor(context);
                if (editor != null) {
                    // The local time, not the server time, is written under this key.
                    editor.putLong("last_obtain_server_time", obtainLocalTime);
                    editor.apply();
                }
                AppPrefs.setServerTime(apiClient.appContext, obtainServerTime);
                boolean isCheckInEnabled = BillingHelper.getCheckInHelper(apiClient.appContext).isEnabled();
                SharedPreferences prefs = apiClient.appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
                // Falls back to 0 when the prefs or the key are missing.
                long lastObtainServerTime = prefs != null ? prefs.getLong("last_obtain_server_time", 0L) : 0L;
                boolean isSameDay = DateUtils.isSameDay(lastObtainServerTime, AppPrefs.getLocalTimeMillis(apiClient.appContext));
                if (isCheckInEnabled && !isSameDay) {
                    // onDone runs on this task's thread, not the main thread.
                    onDone.run();
                }
            } else {
                LOG.error("request result is null!", null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
