package app.common.core.permission;

import android.graphics.drawable.Drawable;

/**
 * How the permission guide screens show the app: its icon, a screenshot-like image, its name and
 * theme colour.
 */
public interface PermissionGuideConfig {
    Drawable getAppIcon();

    Drawable getAppImage();

    String getAppName();

    int getThemeColor();
}
