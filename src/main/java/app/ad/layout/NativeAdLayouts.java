package app.ad.layout;

import androidx.annotation.NonNull;

import ad.ilrd.NativeAdViewBinder;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Binders of the native ad layouts the dialogs show.
 */
public final class NativeAdLayouts {
    private NativeAdLayouts() {
    }

    /**
     * The card of the exit dialogs: media on top, icon, title and body below it, then the button.
     * The card has no subtitle.
     */
    @NonNull
    public static NativeAdViewBinder createCardLayout() {
        return new NativeAdViewBinder(R.layout.view_ads_native_1, R.id.v_mediaViewContainer, R.id.iv_icon,
                R.id.tv_title, 0, R.id.tv_body, R.id.v_options, R.id.btn_cta, null);
    }

    @NonNull
    public static NativeAdViewBinder exitDialogBinder() {
        return createCardLayout();
    }
}
