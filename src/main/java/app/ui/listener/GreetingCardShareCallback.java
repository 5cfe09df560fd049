/*
 * Handles the string returned by the API client and opens the greeting-card web page. It builds
 * the page URL from remote config and launches GreetingCardMakeActivity with it, then notifies the
 * optional callback.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;

import app.network.api.ApiClient;
import app.common.config.RemoteConfig;
import app.file.StringEscaper;
import app.prefs.AppUtils;

public final class GreetingCardShareCallback implements ApiClient.UrlCallback {
    public final Context context;
    public final GreetingCardMakeActivity.Callback callback;
    public final String pictureId;

    public GreetingCardShareCallback(final Context context, final String pictureId, final GreetingCardMakeActivity.Callback callback) {
        this.context = context;
        this.pictureId = pictureId;
        this.callback = callback;
    }

    @Override
    public final void onResult(final String s) {
        final Context context = this.context;
        final String pictureId = this.pictureId;
        final GreetingCardMakeActivity.Callback callback = this.callback;
        final Intent intent = new Intent(context, GreetingCardMakeActivity.class);
        final RemoteConfig r = RemoteConfig.getInstance();
        // The base URL comes from a remote config key and falls back to the built-in default. The
        // result string is sent as both track_id and pseudo_user_id. The region is passed through
        // StringEscaper.encode before appendQueryParameter adds it.
        final String url = Uri.parse(r.getString(r.buildKey("app_GreetingCardMakeUrl"), "https://greeting-card.example/card/make/")).buildUpon().appendQueryParameter("picture_id", pictureId).appendQueryParameter("track_id", s).appendQueryParameter("pseudo_user_id", s).appendQueryParameter("region", StringEscaper.encode(AppUtils.getRegion(context))).appendQueryParameter("platform", "android").build().toString();
        GreetingCardMakeActivity.LOGGER.info("url ===> " + url);
        // The activity reads the page address from the "web_url" extra.
        intent.putExtra("web_url", url);
        context.startActivity(intent);
        // The callback may be null. It fires after startActivity is called, not after the card
        // page finishes loading.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
