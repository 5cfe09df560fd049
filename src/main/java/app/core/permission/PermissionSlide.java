package app.core.permission;

import android.graphics.drawable.Drawable;

import app.common.core.permission.PermissionGuideConfig;

/**
 * The app's look on the permission guide slides. A subclass supplies icon, title, image and
 * background colour.
 */
public abstract class PermissionSlide implements PermissionGuideConfig {

    public abstract Drawable getIcon();

    public abstract String getTitle();

    public abstract Drawable getImage();

    public abstract int getBackgroundColor();

    @Override
    public Drawable getAppIcon() {
        return getIcon();
    }

    @Override
    public Drawable getAppImage() {
        return getImage();
    }

    @Override
    public String getAppName() {
        return getTitle();
    }

    @Override
    public int getThemeColor() {
        return getBackgroundColor();
    }
}
