/*
 * Turns the rendered drawable from a save task into a thumbnail file of at most 512 px on its
 * longer side. When svgType is 1 it first stacks a cached background bitmap beneath the drawable.
 * It then moves the file to the given destination only for the popup picture id.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.io.File;
import java.io.IOException;

import app.file.FileUtils;
import app.files.BitmapFileSaver;
import app.files.CacheFiles;

public class AreaImageSaveCallback implements c.i.a.d_2.b_2 {
    public final ColorFillActivity.SaveProgressTask activity;
    public final File file;
    public AreaImageSaveCallback(ColorFillActivity.SaveProgressTask activity, File file){
        this.activity = activity;
        this.file = file;
    }
    @Override
    public void a(c.i.a.f_2 result) {
        Drawable drawable = result.a();

        File imageFile ;
        if (activity.svgType == 1) {

            BitmapFactory.Options options = new BitmapFactory.Options();

            //mobile should use 16bit, not 32bit
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap backgroundBitmap = BitmapFactory.decodeFile(CacheFiles.getBackgroundImageFile(activity.context, activity.resourceName).getAbsolutePath(), options);

            Drawable backgroundDrawable = new BitmapDrawable(activity.context.getResources(), backgroundBitmap);

            // Layer order matters here: index 0 is drawn first, so the background sits underneath
            // the drawable.
            Drawable[] layers = new Drawable[2];
            layers[0] = backgroundDrawable;
            layers[1] = drawable;

            LayerDrawable layerDrawable = new LayerDrawable(layers);

            // Both layers are sized by the larger intrinsic width and the larger intrinsic height,
            // so the canvas covers both. The same 512 fit as in the else branch is then applied to
            // that combined size.
            int width = Math.max(backgroundDrawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
            int height = Math.max(backgroundDrawable.getIntrinsicHeight(), drawable.getIntrinsicHeight());

            float widthScale = ((float)512) / (float)width;
            float heightScale = ((float)512) / (float)height;
            float minScale = Math.min(widthScale, heightScale);
            int thumbWidth = (int) (((float)width) * minScale);
            int thumbHeight = (int) (((float)height) * minScale);

            imageFile = BitmapFileSaver.save(activity.context, layerDrawable, activity.pictureId, thumbWidth, thumbHeight);

        } else {

            //计算thumb的大小
            float widthScale = ((float)512) / (float)drawable.getIntrinsicWidth();
            float heightScale = ((float)512) / (float)drawable.getIntrinsicHeight();
            float minScale = Math.min(widthScale, heightScale);
            int thumbWidth = (int) (((float)drawable.getIntrinsicWidth()) * minScale);
            int thumbHeight = (int) (((float)drawable.getIntrinsicHeight()) * minScale);

            imageFile = BitmapFileSaver.save(activity.context, drawable, activity.pictureId, thumbWidth, thumbHeight);
        }

        // Only the popup picture id triggers the move, with the final argument set to true. An
        // IOException is only printed, so the image stays where BitmapFileSaver wrote it.
        if (ColorFillActivity.ColorFillPopup.equals(activity.pictureId)) {
            try {
                FileUtils.moveFile(imageFile, file, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
