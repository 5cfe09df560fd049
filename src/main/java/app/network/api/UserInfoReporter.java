/*
 * Builds the shared user-info part of a form once a tracking id arrives. It then hands the
 * still-unbuilt builder to a ParamsCallback, such as CommentUpdater or UserPreferenceUpdater,
 * which adds its own fields and sends the request. The fields added here therefore come before the
 * submitter's in the form.
 */
package app.network.api;

import android.os.Build;

import app.asset.loader.DayRangeUtil;
import app.common.Logger2;
import app.file.StringEscaper;
import app.asset.loader.AppContextHolder;
import app.prefs.AppUtils;

import okhttp3.FormBody;

/**
 * 获取跟踪 ID 后，组装用户信息参数并交给回调
 */
public final class UserInfoReporter implements ApiClient.UrlCallback {
    public final ApiClient service;
    public final ApiClient.ParamsCallback submitter;

    public UserInfoReporter(ApiClient service, ApiClient.ParamsCallback submitter) {
        this.service = service;
        this.submitter = submitter;
    }

    @Override
    public final void onResult(String trackUid) {
        ApiClient service = this.service;
        ApiClient.ParamsCallback submitter = this.submitter;

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("region", StringEscaper.escape(AppUtils.getUserIdentifier(service.appContext)));

        String language = AppContextHolder.getLocale().getLanguage() + "" + AppContextHolder.getLocale().getCountry();
        formBuilder.add("language", StringEscaper.escape(language));
        // The same tracking id fills both track_uid and pseudo_user_id, and it is added without
        // escaping.
        formBuilder.add("track_uid", trackUid);
        formBuilder.add("pseudo_user_id", trackUid);
        formBuilder.add("os_version", StringEscaper.escape(Build.VERSION.RELEASE));
        Logger2 log = AppUtils.LOG;
        formBuilder.add("app_version", StringEscaper.escape(""));
        formBuilder.add("app_version_code", String.valueOf(31232));
        formBuilder.add("install_days", AppUtils.getDaysSinceInstall(service.appContext));
        formBuilder.add("platform", "android");
        if (service.needEnableCursor()) {
            formBuilder.add("cursor", service.getDayRangeTag(DayRangeUtil.getOpenDays(service.appContext)));
        }
        // The builder goes over unbuilt, and the submitter is responsible for calling build() and
        // sending the request.
        submitter.onParams(formBuilder);
    }
}
