package c.i.a;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for com.pixplicity.sharp.SharpDrawable of the Sharp SVG library (obfuscated as
 * c.i.a.e_2), which Maven does not serve here. A PictureDrawable whose intrinsic size is the SVG
 * size and which scales the picture to whatever bounds it is given (PictureDrawable itself only
 * clips), so it can be drawn into a bitmap of any size or stacked in a LayerDrawable.
 */
public class e_2 extends PictureDrawable {
    @Nullable
    public final RectF bounds;

    public e_2(@Nullable Picture picture, @Nullable RectF bounds) {
        super(picture);
        this.bounds = bounds;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds == null ? -1 : Math.round(bounds.width());
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds == null ? -1 : Math.round(bounds.height());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Picture picture = getPicture();
        if (picture == null) {
            return;
        }
        Rect dst = getBounds();
        // The picture is recorded at the SVG size rounded up; bounds holds the exact size.
        float width = bounds != null ? bounds.width() : picture.getWidth();
        float height = bounds != null ? bounds.height() : picture.getHeight();
        if (dst.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(dst);
        canvas.translate(dst.left, dst.top);
        canvas.scale(dst.width() / width, dst.height() / height);
        canvas.drawPicture(picture);
        canvas.restoreToCount(save);
    }
}
