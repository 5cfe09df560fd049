/*
 * Click handler that records a bonus-join analytics event and then opens the bonus URI from remote
 * config in whichever app can view it.
 */
package app.gallery.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics2.AnalyticsManager;

import app.common.config.RemoteConfig;

public class BonusClickListener implements View.OnClickListener {

    public final GalleryListFragment fragment;

    public BonusClickListener(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().trackEvent("click_bonus_join", null);
        RemoteConfig config = RemoteConfig.getInstance();
        // The URI comes from the app_BonusUrl remote value and falls back to the built-in default
        // when that value is missing.
        Uri bonusUri = Uri.parse(config.getStringOrDefault(config.getValue("app_BonusUrl"), "fb://page/123456789012345"));
        Intent bonusIntent = new Intent(Intent.ACTION_VIEW, bonusUri);
        // The launch is skipped when the fragment is detached or when no installed app resolves
        // the intent, so startActivity cannot throw ActivityNotFoundException.
        if (this.fragment.getActivity() != null && bonusIntent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
            this.fragment.getActivity().startActivity(bonusIntent);
        }
    }
}
