/*
 * Sends a comment update for one item. As an ApiClient.ParamsCallback, it receives a form builder
 * that may already hold fields put there by the caller. It appends the nickname, comment text and
 * item id, then POSTs the form to the API's /v2/comment/update path. The request is enqueued
 * asynchronously, and its outcome goes to an UpdateCommentCallback built from the same client and
 * the listener given here.
 */
package app.network.api;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public final class CommentUpdater implements ApiClient.ParamsCallback {
    public final ApiClient service;
    public final String nickName;
    public final String comment;
    public final String itemId;
    public final ApiClient.ResultCallback listener;

    public CommentUpdater(ApiClient service, String nickName, String comment, String itemId, ApiClient.ResultCallback listener) {
        this.service = service;
        this.nickName = nickName;
        this.comment = comment;
        this.itemId = itemId;
        this.listener = listener;
    }

    @Override
    public final void onParams(FormBody.Builder builder) {
        ApiClient service = this.service;
        String nickName = this.nickName;
        String comment = this.comment;
        String itemId = this.itemId;
        ApiClient.ResultCallback listener = this.listener;

        // The three values go in as given, without StringEscaper, after any fields already in the
        // builder.
        builder.add("nick_name", nickName);
        builder.add("comment", comment);
        builder.add("item_id", itemId);

        FormBody formBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiClient.getApiUrl(service.appContext) + "/v2/comment/update");
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        Call call = service.httpClient.newCall(request);
        UpdateCommentCallback commentCallback = new UpdateCommentCallback(service, listener);
        call.enqueue(commentCallback);
    }
}
