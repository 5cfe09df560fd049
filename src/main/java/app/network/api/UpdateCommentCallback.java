package app.network.api;

import android.util.Log;

import com.rennonix.paintist.main.model.comment.SendCommentResponseInfo;

import i.g0;
import i.h0;
import i.i_2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCommentCallback implements i.j_2 {

    public final ApiClient.ResultCallback callback;

    public UpdateCommentCallback(ApiClient apiClient, ApiClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(i_2 call, IOException e) {
        Log.d("Comment", "updateSendComment Exception");
        callback.onFailure(e);

    }

    @Override
    public void onResponse(i_2 call, g0 response) throws IOException {
        h0 body = response.h;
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
                e.printStackTrace();
            }
            String status = commentIdJSONObject != null ? commentIdJSONObject.optString("status") : null;
            responseData.setStatus(status);
            callback.onSuccess(responseData);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
