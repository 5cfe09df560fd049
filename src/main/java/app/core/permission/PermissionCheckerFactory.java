package app.core.permission;

import app.core.permission.checker.AccessibilityPermissionChecker;
import app.core.permission.checker.FloatWindowPermissionChecker;
import app.core.permission.checker.PermissionStatusChecker;
import app.core.permission.checker.UsageAccessPermissionChecker;

import app.common.core.permission.PermissionGuideConfig;
import lib.common.base.permission.PermissionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the checker for a special permission type. The application also keeps here the checkers
 * of the types it checks and those it shows on the guide page.
 */
public class PermissionCheckerFactory {
    public static volatile PermissionCheckerFactory instance;

    public int[] showPageTypes;
    public List<PermissionStatusChecker> checkers = new ArrayList<>();
    public List<PermissionStatusChecker> showPageCheckers = new ArrayList<>();
    public final PermissionConfig config = new PermissionConfig();

    public static PermissionCheckerFactory getInstance() {
        if (instance == null) {
            synchronized (PermissionCheckerFactory.class) {
                if (instance == null) {
                    instance = new PermissionCheckerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A new checker for the type; a type the app has no checker for throws
     * IllegalArgumentException.
     */
    public PermissionStatusChecker create(int type) {
        switch (type) {
            case PermissionStatusChecker.TYPE_FLOAT_WINDOW:
                return new FloatWindowPermissionChecker();
            case PermissionStatusChecker.TYPE_USAGE_ACCESS:
                return new UsageAccessPermissionChecker();
            case PermissionStatusChecker.TYPE_ACCESSIBILITY:
                return new AccessibilityPermissionChecker();
            default:
                throw new IllegalArgumentException("Unsupported permission type: " + type);
        }
    }

    /**
     * The app's look for the guide screens, as set at start-up; null before that.
     */
    public PermissionGuideConfig getGuideConfig() {
        return config.callback;
    }

    public PermissionStatusChecker createChecker(int type) {
        return create(type);
    }

    public PermissionStatusChecker getChecker(int type) {
        return create(type);
    }
}
