/*
 * Logs whether the Tapjoy connect succeeded or failed, choosing by the proxied method's name; the
 * two connect callbacks return 1 and any other method returns -1.
 */
package ad.director;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// Receives the Tapjoy connect callbacks through a dynamic proxy.
public final class TapjoyConnectHandler implements InvocationHandler {
    public static final TapjoyConnectHandler instance = new TapjoyConnectHandler();
    /**
     * Both fields refer to the same single instance.
     */
    public static final TapjoyConnectHandler INSTANCE = instance;

    @Override
    public final Object invoke(Object target, Method method, Object[] args) {
        if (method.getName().equals("onConnectSuccess")) {
            AdDirector.logger.info("Tapjoy init success");
            // Return values are boxed Integers: a void callback ignores them, and an int-returning
            // one unboxes them.
            return 1;
        } else if (method.getName().equals("onConnectFailure")) {
            AdDirector.logger.info("Tapjoy init failed");
            return 1;
        }
        return -1;
    }
}
