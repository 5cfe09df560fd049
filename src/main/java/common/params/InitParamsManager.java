package common.params;

import android.content.Context;

/**
 * Holds the app's start-up parameters callback; initialized is raised once the callback is set.
 */
public class InitParamsManager {
    private static volatile InitParamsManager instance;

    public final Context context;
    public InitParamsCallback callback;
    public boolean initialized;

    private InitParamsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InitParamsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InitParamsManager.class) {
                if (instance == null) {
                    instance = new InitParamsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The app's answers to the start-up parameters the shared modules ask for.
     */
    public interface InitParamsCallback {
    }
}
