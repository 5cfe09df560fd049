/*
 * Gallery adapter listener for tag lists. A bonus-join tap opens the remote-configured bonus URI
 * when some app can handle it. An item tap reports analytics and opens the art item with a source
 * label based on the gallery type.
 */
package app.gallery.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.ui.adapter.GalleryAdapter;
import app.util.MessageHelper;

import app.common.config.RemoteConfig;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;

public class TagItemListener implements GalleryAdapter.ItemListener {

    public final GalleryListFragment fragment;

    public TagItemListener(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBonusJoin(GalleryAdapter galleryAdapter) {
        AnalyticsManager.getInstance().trackEvent("click_bonus_join", null);
        Activity activity = fragment.getActivity();
        // Taps on a detached fragment are ignored, and the fallback URI is used when app_BonusUrl
        // has no value.
        if (activity != null) {
            RemoteConfig config = RemoteConfig.getInstance();
            Uri bonusUri = Uri.parse(config.getStringOrDefault(config.getValue("app_BonusUrl"), "fb://page/123456789012345"));
            Intent bonusIntent = new Intent(Intent.ACTION_VIEW, bonusUri);
            if (bonusIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                activity.startActivity(bonusIntent);
            }
        }
    }

    @Override
    public void onItemClick(GalleryAdapter adapter, int position, ColorFillInfo info) {
        MessageHelper.reportFillInfoId(info, AnalyticsManager.getInstance(), "click_gallery_item");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The type featured maps to tag_featured, new maps to tag_new, and any other type,
            // including null, maps to tag_normal; equals is called on the literal, so a null type
            // is allowed.
            String source = "tag_normal";
            if ("featured".equals(fragment.galleryType)) {
                source = "tag_featured";
            } else {
                if ("new".equals(fragment.galleryType)) {
                    source = "tag_new";
                }
            }
            // The host activity must be a MainRewardedVideoActivity; any other activity makes this
            // cast throw ClassCastException.
            fragment.openArtItem((MainRewardedVideoActivity) activity, info, source);
        }
    }
}
