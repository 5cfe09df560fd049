/*
 * Receives the result of the Facebook deferred app link fetch. It reports to analytics whether any
 * data arrived and which target URI it carried. It then stores that URI's link_source_id query
 * parameter in app preferences.
 */
package app.init;

import android.net.Uri;

import app.analytics2.AnalyticsManager;
import app.prefs.AppPrefs;

import com.rennonix.paintist.application.MainApplication;
import com.facebook.applinks.AppLinkData;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler 延迟深度链接回调返回的结果
 */
public class DeferredLinkHandler implements AppLinkData.CompletionHandler {
    public final MainApplication app;

    public DeferredLinkHandler(MainApplication app) {
        this.app = app;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null) {
            AnalyticsManager.getInstance().trackEvent("app_link_data", AnalyticsManager.EventParams.commonParams("has_data"));

            // Process app link data
            Uri uri = appLinkData.getTargetUri();

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            Map params = new HashMap<>();
            // String concatenation turns a null target URI into the text "null" instead of
            // throwing.
            params.put("deeplink", "" + uri);
            analyticsManager.trackEvent("link_data_success", params);

            // Only the preference write needs a URI; both events above are sent even when it is
            // null.
            if (uri != null) {
                String linkSourceId = uri.getQueryParameter("link_source_id");
                AppPrefs.setLinkSourceId(app, linkSourceId);
            }
        } else {
            AnalyticsManager.getInstance().trackEvent("app_link_data", AnalyticsManager.EventParams.commonParams("no_data"));
        }
    }
}
