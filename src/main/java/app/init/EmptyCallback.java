/*
 * Supplies one shared Callback instance that adds no members of its own.
 */
package app.init;

import common.core.config.Callbacks;

public final class EmptyCallback implements Callbacks.Callback {
    public static final EmptyCallback instance = new EmptyCallback();
}
