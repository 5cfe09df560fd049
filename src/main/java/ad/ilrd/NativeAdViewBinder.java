package ad.ilrd;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Where a native ad's parts go in a layout. An id of 0 means the layout has no view for that
 * part.
 */
public class NativeAdViewBinder {
    @LayoutRes
    public final int layoutResId;
    @IdRes
    public final int mediaViewContainerId;
    @IdRes
    public final int iconImageViewId;
    @IdRes
    public final int titleTextViewId;
    @IdRes
    public final int subtitleTextViewId;
    @IdRes
    public final int bodyTextViewId;
    @IdRes
    public final int optionsContainerId;
    @IdRes
    public final int callToActionButtonId;
    // Further views that open the ad when clicked; null for the call-to-action alone
    @Nullable
    public final int[] extraClickableViewIds;

    public NativeAdViewBinder(@LayoutRes int layoutResId, @IdRes int mediaViewContainerId, @IdRes int iconImageViewId,
                              @IdRes int titleTextViewId, @IdRes int subtitleTextViewId, @IdRes int bodyTextViewId,
                              @IdRes int optionsContainerId, @IdRes int callToActionButtonId,
                              @Nullable int[] extraClickableViewIds) {
        this.layoutResId = layoutResId;
        this.mediaViewContainerId = mediaViewContainerId;
        this.iconImageViewId = iconImageViewId;
        this.titleTextViewId = titleTextViewId;
        this.subtitleTextViewId = subtitleTextViewId;
        this.bodyTextViewId = bodyTextViewId;
        this.optionsContainerId = optionsContainerId;
        this.callToActionButtonId = callToActionButtonId;
        this.extraClickableViewIds = extraClickableViewIds;
    }
}
