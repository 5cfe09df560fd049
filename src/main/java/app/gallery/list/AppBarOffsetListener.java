/*
 * Pauses or resumes the banner and fades the header as the app bar collapses. When the offset
 * reaches the banner's measured height, auto-turning stops. Otherwise turning restarts every 5000
 * ms. The given header view is faded in step with the offset and hidden once it is fully
 * transparent.
 */
package app.gallery.list;

import android.view.View;

import com.rennonix.paintist.main.ui.view.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final GalleryFragment fragment;
    public final View view;

    public AppBarOffsetListener(GalleryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffSet) {
        GalleryFragment fragment = this.fragment;
        View view = this.view;
        if (Math.abs(verticalOffSet) >= fragment.banner.getMeasuredHeight()) {
            ConvenientBanner convenientBanner = fragment.banner;
            if (convenientBanner.turning) {
                convenientBanner.stopTurning();
            }
        } else {
            ConvenientBanner convenientBanner = fragment.banner;
            if (!convenientBanner.turning) {
                convenientBanner.startTurning(5000L);
            }
        }
        if (view != null) {
            // Example: an offset of -150 with a total scroll range of 300 gives alpha 1 - 150/300
            // = 0.5. At -300 alpha is 0, so the view becomes GONE.
            view.setAlpha(1.0F - (1.0F * Math.abs(verticalOffSet)) / layout.getTotalScrollRange());
            view.setVisibility(view.getAlpha() <= 0.0F ? View.GONE : View.VISIBLE);
        }
    }
}
