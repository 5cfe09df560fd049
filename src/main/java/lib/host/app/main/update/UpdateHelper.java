package lib.host.app.main.update;

import android.content.Context;

import com.welvelix.common.appupdate.UpdateController;

/**
 * The app's side of the update module: the context its notifications and dialogs are built
 * with.
 */
public class UpdateHelper {
    public final Context context;

    public UpdateHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The update config the application gives UpdateController at start-up.
     */
    public static class Config implements UpdateController.UpdateConfig {
        public final UpdateHelper owner;

        public Config(UpdateHelper owner) {
            this.owner = owner;
        }
    }
}
