/*
 * OkHttp callback for sending a comment. It copies the response's "status" into a
 * SendCommentResponseInfo and reports success. Only a missing body or an IOException while reading
 * it count as failure.
 */
package app.network.api;

import android.util.Log;

import com.rennonix.paintist.main.model.comment.SendCommentResponseInfo;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCommentCallback implements okhttp3.Callback {

    public final ApiClient.ResultCallback callback;

    /**
     * The apiClient argument is not kept.
     */
    public UpdateCommentCallback(ApiClient apiClient, ApiClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("Comment", "updateSendComment Exception");
        callback.onFailure(e);

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            callback.onFailure(new Exception("comment error"));
            return;
        }
        try {
            String jsonStr = body.string();
            SendCommentResponseInfo responseData = new SendCommentResponseInfo();

            JSONObject commentIdJSONObject = null;
            try {
                commentIdJSONObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                // A parse failure is only printed; the code goes on with a null object.
                e.printStackTrace();
            }
            // Unparseable JSON gives a null status, and optString gives the empty string when
            // "status" is missing. Both cases still reach onSuccess.
            String status = commentIdJSONObject != null ? commentIdJSONObject.optString("status") : null;
            responseData.setStatus(status);
            callback.onSuccess(responseData);
        } catch (IOException e) {
            e.printStackTrace();
            // Reading the body failed, so the comment result is reported as an error.
            callback.onFailure(e);
        }

    }
}
