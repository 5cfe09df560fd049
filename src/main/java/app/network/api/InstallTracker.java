/*
 * Reports the app install to a tracking service once an id arrives through onResult. It gathers
 * install time, locale, region identifier, build and OS details, Android id and package name into
 * a form. It POSTs the form to a fixed tracking URL and leaves the reply to
 * InstallResponseCallback, which retries on failure.
 */
package app.network.api;

import android.os.Build;

import app.common.Logger2;
import app.file.AppForegroundChecker;
import app.file.StringEscaper;
import app.asset.loader.AppContextHolder;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 获取 idfa 后，发送安装信息给跟踪服务
 */
public final class InstallTracker implements ApiClient.UrlCallback {
    public final ApiClient service;

    public InstallTracker(ApiClient service) {
        this.service = service;
    }

    @Override
    public final void onResult(String idDfa) {
        ApiClient service = this.service;

        FormBody.Builder fb = new FormBody.Builder();
        // The stored install time is integer-divided by 1000, so 1234567 becomes 1234.
        fb.add("install_timestamp", String.valueOf(AppPrefs.getInstallTime(service.appContext) / 1000L));
        fb.add("idfa", idDfa);
        // Language and country are joined with nothing between them, so "en" and "US" give "enUS".
        String language = AppContextHolder.getLocale().getLanguage() + "" + AppContextHolder.getLocale().getCountry();
        fb.add("language_name", StringEscaper.escape(language));
        fb.add("country_code", StringEscaper.escape(AppUtils.getUserIdentifier(service.appContext)));
        fb.add("device_version", StringEscaper.escape(Build.ID));
        fb.add("device_model", StringEscaper.escape(Build.MODEL));
        Logger2 log = AppUtils.LOG;
        fb.add("app_version_code", String.valueOf(31232));
        fb.add("device_os_version", StringEscaper.escape(Build.VERSION.RELEASE));
        fb.add("device_os_name", "Android");
        // android_id and app_id go in unescaped, unlike the device and locale fields above.
        String androidId = AppForegroundChecker.getAndroidId(service.appContext);
        fb.add("android_id", androidId);
        String appId = service.appContext.getPackageName();
        fb.add("app_id", appId);

        OkHttpClient httpClient = service.httpClient;
        Request.Builder rbuilder = new Request.Builder();
        rbuilder.url(" https://track.example/api/v1/user/install");
        rbuilder.method("POST", fb.build());
        Request request = rbuilder.build();

        // enqueue sends asynchronously, so onResult returns before any reply arrives.
        Call call = (httpClient.newCall(request));

        InstallResponseCallback callback = new InstallResponseCallback(service);
        call.enqueue(callback);
    }
}
