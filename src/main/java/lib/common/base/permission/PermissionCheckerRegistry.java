/*
 * Lists the special-permission types the app can check and hands out a checker for any type
 * through the shared PermissionCheckerFactory.
 */
package lib.common.base.permission;

import app.core.permission.PermissionCheckerFactory;
import app.core.permission.checker.PermissionStatusChecker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The special-permission types this device build has checkers for.
 */
public class PermissionCheckerRegistry {
    public final Set<Integer> supportedTypes;

    public PermissionCheckerRegistry() {
        // LinkedHashSet keeps insertion order, so the set iterates float window, then usage
        // access, then accessibility.
        Set<Integer> types = new LinkedHashSet<>();
        types.add(PermissionStatusChecker.TYPE_FLOAT_WINDOW);
        types.add(PermissionStatusChecker.TYPE_USAGE_ACCESS);
        types.add(PermissionStatusChecker.TYPE_ACCESSIBILITY);
        // Callers of getSupportedTypes get a read-only view and cannot change the list.
        supportedTypes = Collections.unmodifiableSet(types);
    }

    public Set<Integer> getSupportedTypes() {
        return supportedTypes;
    }

    /**
     * A new checker; an unsupported type throws IllegalArgumentException.
     */
    public PermissionStatusChecker getChecker(int type) {
        // supportedTypes is not consulted here, so the factory alone decides what a type yields.
        return PermissionCheckerFactory.getInstance().create(type);
    }
}
