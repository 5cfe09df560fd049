/*
 * Reports one action on an item, such as a download, to a caller-given URL. run() builds a form of
 * item id, action, region, locale, advertising id, OS and install details. The finished form goes
 * straight to ApiClient.postRequest inside run(), with no callback attached here.
 */
package app.network.api;

import android.os.Build;

import app.asset.loader.DayRangeUtil;
import app.common.Logger2;
import app.file.StringEscaper;
import app.asset.loader.AppContextHolder;
import app.prefs.AppUtils;

import okhttp3.FormBody;

import java.io.IOException;

/**
 * 上报条目操作，例如 "action": "download"
 */
public final class ItemActionTask implements Runnable {
    public final ApiClient service;
    public final String itemId;
    public final String action;
    public final String url;

    public ItemActionTask(ApiClient service, String itemId, String action, String url) {
        this.service = service;
        this.itemId = itemId;
        this.action = action;
        this.url = url;
    }

    @Override
    public final void run() {
        ApiClient service = this.service;
        String itemId = this.itemId;
        String action = this.action;
        String url = this.url;

        FormBody.Builder formBuilder = new FormBody.Builder();
        // Each free-text value passes through StringEscaper before being added.
        formBuilder.add("item_id", StringEscaper.escape(itemId));
        formBuilder.add("action", StringEscaper.escape(action));
        formBuilder.add("region", StringEscaper.escape(AppUtils.getUserIdentifier(service.appContext)));

        String language = AppContextHolder.getLocale().getLanguage() + "" + AppContextHolder.getLocale().getCountry();
        formBuilder.add("language", StringEscaper.escape(language));

        formBuilder.add("track_uid", StringEscaper.escape(AppUtils.getAdvertisingId(service.appContext)));
        formBuilder.add("os_version", StringEscaper.escape(Build.VERSION.RELEASE));
        Logger2 log = AppUtils.LOG;
        formBuilder.add("app_version", StringEscaper.escape(""));
        formBuilder.add("app_version_code", String.valueOf(31232));
        formBuilder.add("install_days", AppUtils.getDaysSinceInstall(service.appContext));
        formBuilder.add("platform", "android");

        // The cursor field is sent only when the client reports needEnableCursor. Its value is the
        // day-range tag that getDayRangeTag derives from the number of open days.
        if (service.needEnableCursor()) {
            formBuilder.add("cursor", service.getDayRangeTag(DayRangeUtil.getOpenDays(service.appContext)));
        }

        FormBody formBody = formBuilder.build();
        try {
            service.postRequest(formBody, url);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
