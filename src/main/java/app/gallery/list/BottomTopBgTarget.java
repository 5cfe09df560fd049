package app.gallery.list;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * onResourceReady casts its result to Drawable and only logs the cached challenge
 * bottom top background. onLoadCleared does nothing.
 */
public class BottomTopBgTarget extends CustomTarget<Drawable> {
    @Override
    public void onLoadCleared(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull Drawable obj, @Nullable Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) obj;
        ExploreFragment.logger.info("Explore cache challenge bottom top bg success");
    }

    public BottomTopBgTarget(ExploreFragment fragment) {

    }
}
