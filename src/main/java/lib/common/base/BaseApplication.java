package lib.common.base;

import android.app.Application;

/**
 * Base of the app's Application. MainApplication does all of the setup itself (attachBaseContext
 * and onCreate), so the base adds nothing to Application.
 */
public abstract class BaseApplication extends Application {
}
