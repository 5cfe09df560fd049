package app.gallery.list;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.e.a.s.h.c_2;
import c.e.a.s.i.d_2;

/**
 * e casts its result to Drawable and only logs the cached challenge bottom top background. d does
 * nothing.
 */
public class BottomTopBgTarget extends c_2 {
    @Override
    public void d(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void e(@NonNull Object obj, @Nullable d_2 transition) {
        Drawable drawable = (Drawable) obj;
        ExploreFragment.logger.info("Explore cache challenge bottom top bg success");
    }

    public BottomTopBgTarget(ExploreFragment fragment) {

    }
}
