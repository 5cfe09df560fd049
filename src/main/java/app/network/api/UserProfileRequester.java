/*
 * Fetches the user profile once a tracking id arrives. It builds a URL under /v2/user_profile
 * carrying the id, the day-range cursor and the pic order plan, and lets the client append its
 * common query parameters. It then enqueues the call with a CursorCheckCallback.
 */
package app.network.api;

import android.net.Uri;

import app.asset.loader.DayRangeUtil;
import app.file.StringEscaper;
import app.prefs.AppPrefs;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UserProfileRequester implements ApiClient.UrlCallback {

    public final ApiClient service;

    public UserProfileRequester(ApiClient service) {
        this.service = service;
    }

    @Override
    public final void onResult(String trackId) {
        ApiClient service = this.service;

        String str = AppPrefs.getPicOrderPlan(service.appContext);
        // Unlike UuidUrlSender, this adds cursor regardless of needEnableCursor, and it adds
        // pic_order_plan even when the plan is empty.
        Uri.Builder uriBuilder = Uri.parse(ApiClient.getApiUrl(service.appContext) + "/v2/user_profile").buildUpon()
                .appendQueryParameter("track_uid", trackId)
                .appendQueryParameter("pseudo_user_id", trackId)
                .appendQueryParameter("cursor", service.getDayRangeTag(DayRangeUtil.getOpenDays(service.appContext)))
                .appendQueryParameter("pic_order_plan", StringEscaper.escape(str));
        service.appendCommonQuery(uriBuilder);
        String url = uriBuilder.build().toString();

        OkHttpClient httpClient = service.httpClient;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // No method is set, so OkHttp sends a GET. The call is also stored in the client's
        // pendingCall field, replacing whatever call was held there.
        Call pendingCall = service.pendingCall = (httpClient.newCall(request));

        CursorCheckCallback cursorCheckCallback = new CursorCheckCallback(service);
        pendingCall.enqueue(cursorCheckCallback);
    }
}
