/*
 * Glide target that sizes the banner to a loaded bitmap's aspect ratio. When the bitmap arrives,
 * the banner height becomes the container's current width times height/width, rounded. The tab
 * layout params get the same height, and the banner is given the updated banner params.
 */
package app.gallery.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapAspectTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    public final ViewGroup.LayoutParams bannerLayoutParams;
    public final ViewGroup.LayoutParams tabLayoutParams;
    public final ViewGroup bannerContainer;
    public final GalleryFragment galleryFragment;

    public BitmapAspectTarget(GalleryFragment galleryFragment, ViewGroup.LayoutParams bannerLayoutParams,
                              ViewGroup bannerContainer, ViewGroup.LayoutParams tabLayoutParams) {
        this.galleryFragment = galleryFragment;
        this.bannerLayoutParams = bannerLayoutParams;
        this.bannerContainer = bannerContainer;
        this.tabLayoutParams = tabLayoutParams;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        float bitmapAspectRatio = 1.0f * bitmap.getHeight() / bitmap.getWidth() * 1.0f;

        // Adding 0.5 before the int cast rounds to nearest. Example: a 600x300 bitmap gives ratio
        // 0.5, and a 1080 px container gives (int)(540 + 0.5) = 540. A container with width 0
        // gives height 0.
        bannerLayoutParams.height = (int) (1.0F * bannerContainer.getWidth() * bitmapAspectRatio + 0.5F);
        tabLayoutParams.height = bannerLayoutParams.height;
        galleryFragment.banner.setLayoutParams(bannerLayoutParams);
    }
}
