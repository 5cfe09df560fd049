/*
 * Handles the reply to the install-tracking POST. Only an HTTP 200 whose JSON body has a "result"
 * of "success" (in any letter case) is logged as success. Network failure, a non-200 code, a null
 * or empty body, a parse error or any other result value is logged and followed by
 * ApiClient.retryTrackUserInstall with the same client.
 */
package app.network.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.Logger2;
import app.util.MessageHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallResponseCallback implements Callback {
    public final ApiClient service;

    public InstallResponseCallback(ApiClient apiClient) {
        this.service = apiClient;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Logger2 log = ApiClient.LOG;
        MessageHelper.logIoException(e, MessageHelper.newStringBuilder("trackUserInstall ==> "), log, null);
        ApiClient.retryTrackUserInstall(this.service);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        ResponseBody body = response.body();
        // Both a body and code 200 are needed. For example, a 500 with a body takes the else
        // branch, which closes the body itself.
        if (body != null && response.code() == 200) {
            try {
                // string() reads the whole body and closes it, so this branch needs no explicit
                // close.
                String json = body.string();
                if (TextUtils.isEmpty(json)) {
                    ApiClient.LOG.error("trackUserInstall ===> json is empty", null);
                    ApiClient.retryTrackUserInstall(service);
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when "result" is missing, and the catch below
                // turns that into a retry.
                if ("success"
                        .equalsIgnoreCase(jsonObject
                                .getString("result"))) {
                    ApiClient.LOG.info("result is success");
                } else {
                    ApiClient.LOG.error("result is failure", null);
                    ApiClient.retryTrackUserInstall(service);
                }
            } catch (IOException | JSONException e) {
                ApiClient.LOG.error(MessageHelper.newStringBuilder("trackUserInstall ===> ").append(e.getMessage()).toString(), null);
                ApiClient.retryTrackUserInstall(service);
            }

        } else {
            if (body != null) {
                body.close();
            }
            ApiClient.LOG.error("trackUserInstall ===> response error", null);
            ApiClient.retryTrackUserInstall(service);
        }
    }
}
