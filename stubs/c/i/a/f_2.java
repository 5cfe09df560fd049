package c.i.a;

import android.graphics.Picture;
import android.graphics.RectF;

import androidx.annotation.Nullable;

/**
 * Stand-in for com.pixplicity.sharp.SharpPicture of the Sharp SVG library (obfuscated as
 * c.i.a.f_2), which Maven does not serve here. The rendered Picture of one SVG and its bounds.
 */
public class f_2 {
    // The recorded picture, null when the SVG could not be read or parsed
    @Nullable
    public final Picture b;
    // (0, 0, width, height) of the picture, null together with b
    @Nullable
    public final RectF c;

    public f_2(@Nullable Picture picture, @Nullable RectF bounds) {
        this.b = picture;
        this.c = bounds;
    }

    // getDrawable: a new drawable that draws the picture scaled to its bounds
    public e_2 a() {
        return new e_2(b, c);
    }
}
