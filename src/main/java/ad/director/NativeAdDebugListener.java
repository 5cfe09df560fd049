/*
 * When the test native ad loads, makes its container visible and renders the activity's stored
 * native ad into it with the view_ads_native_1 layout. Later show events go to
 * DebugNativeAdListener.
 */
package ad.director;

import android.view.View;
import android.view.ViewGroup;

import ad.ilrd.AdManager;
import ad.ilrd.NativeAdViewBinder;

import com.velvotra.director.AdsDebugActivity;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class NativeAdDebugListener implements AdManager.NativeAdListener {
    public final AdsDebugActivity activity;
    public final ViewGroup container;
    public final String scene;

    public NativeAdDebugListener(AdsDebugActivity activity, ViewGroup container, String scene){
        this.activity = activity;
        this.container = container;
        this.scene = scene;
    }

    @Override
    public final void onNativeAdLoaded() {
        this.container.setVisibility(View.VISIBLE);
        // Reads activity.nativeAd, so loadNativeAd's result must already be assigned when this
        // callback runs; if the field is null, this line throws NullPointerException.
        this.activity.nativeAd.show(this.container, new NativeAdViewBinder(
                R.layout.view_ads_native_1,
                R.id.v_mediaViewContainer,
                R.id.iv_icon,
                R.id.tv_title,
                0,
                R.id.tv_body,
                R.id.v_options,
                R.id.btn_cta,
                null),
                this.scene,
                new DebugNativeAdListener(this.activity));
    }
}
