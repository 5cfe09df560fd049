/*
 * Makes Glide request chains built in this app stay typed as ImageRequestBuilder from the first
 * call onward. Only as() creates a builder; the other overrides call Glide's own method and narrow
 * the result, which works because Glide's parent methods build their builder through as(), so the
 * object they return is already an ImageRequestBuilder.
 */
package app.prefs.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The RequestManager that Glide.with returns in this app (see GeneratedAppGlideModuleImpl).
 * Every builder it makes is an ImageRequestBuilder.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder of this manager starts here, so asDrawable, asBitmap and each load
        // overload below end up with an ImageRequestBuilder.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        // The parent builds this through as(Drawable.class), which is why the cast holds; the same
        // reasoning covers asBitmap and the load overloads.
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable File file) {
        return (ImageRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(@DrawableRes @Nullable Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }
}
