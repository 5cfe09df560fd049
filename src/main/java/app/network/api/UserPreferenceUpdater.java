/*
 * Saves the user's tag preferences. As a ParamsCallback, it appends tag_list to the form it
 * receives, POSTs it to the API's /v2/user_preference path and enqueues the request
 * asynchronously.
 */
package app.network.api;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UserPreferenceUpdater implements ApiClient.ParamsCallback {
    public final ApiClient service;
    public final String tagList;
    public final Callback callback;

    public UserPreferenceUpdater(ApiClient service, String tagList, Callback callback) {
        this.service = service;
        this.tagList = tagList;
        this.callback = callback;
    }

    @Override
    public final void onParams(FormBody.Builder builder) {
        ApiClient service = this.service;
        String tagList = this.tagList;
        Callback callback = this.callback;

        builder.add("tag_list", tagList);

        FormBody formBody = builder.build();

        OkHttpClient httpClient = service.httpClient;

        Request.Builder rb = new Request.Builder();
        rb.url(ApiClient.getApiUrl(service.appContext) + "/v2/user_preference");
        rb.method("POST", formBody);
        Request request = rb.build();

        Call call = (httpClient.newCall(request));

        // The caller's Callback is enqueued directly, so response and failure handling are
        // entirely up to it; this class keeps no result.
        call.enqueue(callback);
    }
}
