/*
 * OkHttp callback that reads "item_info.like_count" from a response and passes it as an Integer to
 * onSuccess. A missing body, an empty text, invalid JSON or a missing "item_info" each go to
 * onFailure instead.
 */
package app.network.api;

import android.util.Log;

import androidx.annotation.NonNull;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeCountCallback implements okhttp3.Callback {
    /**
     * A raw ResultCallback, so onSuccess receives a boxed Integer.
     */
    public final ApiClient.ResultCallback callback;

    /**
     * The apiClient argument is not kept.
     */
    public LikeCountCallback(ApiClient apiClient, ApiClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Log.d("Comment", "requestSendComment Exception");
        callback.onFailure(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            callback.onFailure(new Exception("get data is null"));
            return;
        }

        String jsonStr = body.string();
        if (jsonStr.isEmpty()) {
            callback.onFailure(new Exception("json.isEmpty()"));
            return;

        }
        JSONObject commentJSONObject = null;
        try {
            commentJSONObject = new JSONObject(jsonStr);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(e);
            return;
        }

        int like_count;
        // Always non-null here, because a failed parse already returned.
        if (commentJSONObject != null) {
            try {
                JSONObject item_info = commentJSONObject.getJSONObject("item_info");
                // optInt gives 0 when "like_count" is absent, which is still reported as success.
                like_count = item_info.optInt("like_count");

                callback.onSuccess(like_count);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure(e);
            }
        }
    }

}
