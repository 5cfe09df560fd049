package common.core.config;

/**
 * Callback types of the config module.
 */
public class Callbacks {
    /**
     * A callback with nothing to be told: EmptyCallback is the shared instance.
     */
    public interface Callback {
    }
}
