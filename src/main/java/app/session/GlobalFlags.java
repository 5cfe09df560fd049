/*
 * Holds one process-wide static on/off flag, false until set.
 */
package app.session;

public class GlobalFlags {
    public static boolean enabled;
}
