package lib.app.coloring.common;

import app.common.Logger2;

/**
 * Logger of the app's build information (version name and code) as screens show it.
 */
public class AppConfigHost {
    public static final Logger2 logger = new Logger2("AppConfigHost");
}
