/*
 * Holds permission status checkers shared with the checker classes, which create them on first
 * use. It also holds the level orders, the grant check for checker type 1, and the slide data
 * (icon, title, image, background) taken from the application context.
 */
package app.prefs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.core.permission.PermissionCheckerFactory;
import app.core.permission.PermissionSlide;
import app.core.permission.checker.PermissionStatusChecker;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PermissionHelper {

    /**
     * Each field is filled on first use by isPermissionGranted, ExtraPermissionCheck or
     * SecondaryPermissionCheck, then reused.
     */
    public static PermissionStatusChecker checker8Cache;
    public static PermissionStatusChecker checker1Cache;
    public static PermissionStatusChecker checker9Cache;

    public interface PermissionChecker {
        boolean isGranted();
    }

    /**
     * CHECK_LEVELS names this same array, so changing an element here changes it there too;
     * reassigning the field does not.
     */
    public static int[] levelOrder = new int[]{4, 3, 2, 1};
    public static int[] emptyLevelOrder = new int[0];
    // The same orders under the application's names: every level is checked, none gets a page
    public static final int[] CHECK_LEVELS = levelOrder;
    public static final int[] SHOW_PAGE_LEVELS = emptyLevelOrder;

    public static boolean isPermissionGranted(Context context) {
        if (checker1Cache == null) {
            checker1Cache = PermissionCheckerFactory.getInstance().create(1);
        }
        PermissionStatusChecker checker = checker1Cache;
        int status = checker.getStatus(context);
        // Granted when the status is 1, or when it is -1 and isAllowed agrees.
        return status == 1 || status == -1 && checker.isAllowed(context);
    }

    public static class PermissionSlideInfo extends PermissionSlide {

        public Context context;

        public PermissionSlideInfo(Context context) {
            // Keeps the application context so the slide does not hold an activity alive.
            this.context = context.getApplicationContext();
        }

        public Drawable getIcon() {
            return ContextCompat.getDrawable(context, R.drawable.ic_launcher_big);
        }

        public String getTitle() {
            return context.getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.app_name);
        }

        public Drawable getImage() {
            return AppCompatResources.getDrawable(context, R.drawable.img_vector_fc_main_screen);
        }

        @ColorInt
        public int getBackgroundColor() {
            return ContextCompat.getColor(context, R.color.permission_slides_background);
        }
    }
}
