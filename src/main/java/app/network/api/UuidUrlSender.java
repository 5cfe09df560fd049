/*
 * Finishes and sends a uuid request once a tracking id arrives. onResult appends install,
 * tracking, remote-config, launch, locale, random-number, deep-link and platform parameters to a
 * caller-supplied Uri.Builder. It then takes the uuid, client and response handler out of the
 * UuidTarget it was given and enqueues a GET with a callback from that handler.
 */
package app.network.api;

import android.net.Uri;
import android.text.TextUtils;

import app.asset.loader.DayRangeUtil;
import app.asset.loader.SimilarRecommendCallbackProvider;
import app.common.config.RemoteConfig;
import framework.config.ConfigKey;
import app.file.StringEscaper;
import app.asset.loader.AppContextHolder;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UuidUrlSender implements ApiClient.UrlCallback {
    public final ApiClient service;
    public final Uri.Builder uriBuilder;
    public final ApiClient.ApiListener uuidTarget;

    public UuidUrlSender(ApiClient service, Uri.Builder uriBuilder, ApiClient.ApiListener uuidTarget) {
        this.service = service;
        this.uriBuilder = uriBuilder;
        this.uuidTarget = uuidTarget;
    }

    @Override
    public final void onResult(String trackUid) {
        ApiClient service = this.service;
        Uri.Builder uriBuilder = this.uriBuilder;
        ApiClient.ApiListener uuidTarget = this.uuidTarget;

        // These parameters go onto the shared builder itself, so a second onResult on the same
        // instance would append every key again.
        uriBuilder.appendQueryParameter("support_level", String.valueOf(1))
                .appendQueryParameter("install_days", AppUtils.getDaysSinceInstall(service.appContext))
                .appendQueryParameter("track_uid", trackUid)
                .appendQueryParameter("pseudo_user_id", trackUid)
        ;

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigKey freshUserUnlockVip = remoteConfig.getValue("app_IsFreshUserUnlockVip");
        // The remote flag defaults to false, and the query carries it as the text "true" or
        // "false".
        boolean isFreshUserUnlockVip = remoteConfig.getBoolean(freshUserUnlockVip, false);
        uriBuilder.appendQueryParameter("fresh_user_unlock_vip", String.valueOf(isFreshUserUnlockVip))
                .appendQueryParameter("launch_times", String.valueOf(AppPrefs.getLaunchTimes(service.appContext)))
                .appendQueryParameter("language", StringEscaper.escape(AppContextHolder.getLocale().getLanguage() + "" + AppContextHolder.getLocale().getCountry()))
                .appendQueryParameter("user_random_number", String.valueOf(AppPrefs.getUserRandomNumber(service.appContext)))
                .appendQueryParameter("deep_link_id", AppPrefs.getDeepLinkId(service.appContext))
                .appendQueryParameter("platform", "android");
        String str = AppPrefs.getPicOrderPlan(service.appContext);
        // pic_order_plan is left out when the stored plan is null or empty, since
        // TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(str)) {
            uriBuilder.appendQueryParameter("pic_order_plan", StringEscaper.escape(str));
        }
        if (service.needEnableCursor()) {
            uriBuilder.appendQueryParameter("cursor", service.getDayRangeTag(DayRangeUtil.getOpenDays(service.appContext)));
        }

        // uuidTarget must be a UuidTarget, or this cast throws ClassCastException. The request
        // then uses the target's own client, not this.service.
        UuidTarget target = (UuidTarget) uuidTarget;
        ApiClient service1 = target.service;
        String uuid = target.uuid;
        ApiClient.ApiObserver responseHandler = target.responseHandler;

        OkHttpClient httpClient = service1.httpClient;
        Request.Builder rbuilder = new Request.Builder();
        // uuid is appended last, after the optional pic_order_plan and cursor.
        rbuilder.url(uriBuilder.appendQueryParameter("uuid", uuid).build().toString());
        Request request = rbuilder.build();
        Call call = (httpClient.newCall(request));

        // responseHandler must be a SimilarRecommendCallbackProvider. It supplies the callback,
        // and setCall hands it the enqueued call.
        SimilarRecommendCallbackProvider cbp = (SimilarRecommendCallbackProvider) responseHandler;
        Callback callback = cbp.createCallback();
        call.enqueue(callback);

        cbp.setCall(call);
    }
}
