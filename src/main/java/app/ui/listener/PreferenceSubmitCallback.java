/*
 * Handles the OkHttp response to a personal-preference submission for a
 * PersonalPreferenceActivity. Failures and bad responses are reported through
 * PersonalPreferenceActivity.postSelectedCount with an error string, and a response whose JSON
 * "status" equals SUCCESS ignoring case runs a submit runnable on the UI thread. Because OkHttp
 * calls back off the main thread, the UI work is posted through runOnUiThread.
 */
package app.ui.listener;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

public class PreferenceSubmitCallback implements Callback {
    public final PersonalPreferenceActivity activity;

    public PreferenceSubmitCallback(PersonalPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network failures are passed with the exception to an error runnable on the UI thread.
        activity.runOnUiThread(new PersonalPreferenceErrorRunnable(this, e));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        final ResponseBody body = response.body();
        // A missing body or any code other than 200 counts as a service error, e.g. 204 or 500.
        // The body is closed here because it is not read on this path.
        if (body == null || response.code() != 200) {
            PersonalPreferenceActivity.logger.debug("requestCheckCursorAction ===> " +
                    "response error", null);
            PersonalPreferenceActivity.postSelectedCount(activity, R.string.error_service_response);
            if (body != null) body.close();
            return;
        }

        try {
            // body.string() reads the whole body and closes it.
            final String rawData = body.string();
            if (TextUtils.isEmpty(rawData)) {
                PersonalPreferenceActivity.postSelectedCount(activity, R.string.data_exception);
                return;
            }

            final JSONObject jsonData = new JSONObject(rawData);
            // getString throws JSONException when "status" is missing, and the catch below turns
            // that into the data_exception message.
            final String status = jsonData.getString("status");

            // The comparison ignores case, so "success" and "Success" both count as success. Any
            // other value reports data_exception.
            if (TextUtils.isEmpty(status) || !"SUCCESS".equals(status.toUpperCase())) {
                PersonalPreferenceActivity.postSelectedCount(activity, R.string.data_exception);
            } else {
                activity.runOnUiThread(new PersonalPreferenceSubmitRunnable(this));
            }

        } catch (IOException | JSONException e) {
            PersonalPreferenceActivity.logger.debug("requestSubmitPreference ===> " + e.getMessage(), null);
            PersonalPreferenceActivity.postSelectedCount(activity, R.string.data_exception);
        }
    }


}
