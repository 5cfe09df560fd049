package lib.common.base.permission;

import app.core.permission.PermissionSlide;

/**
 * The app's settings for the permission guide: callback is the app's look (set once at start-up).
 */
public class PermissionConfig {
    private static final PermissionCheckerRegistry registry = new PermissionCheckerRegistry();

    public PermissionSlide callback;

    public static PermissionCheckerRegistry getRegistry() {
        return registry;
    }
}
