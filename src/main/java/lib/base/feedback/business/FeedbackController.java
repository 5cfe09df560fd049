package lib.base.feedback.business;

import android.content.Context;

import lib.app.core.startup.init.AppInitializer;

/**
 * Holds the app's feedback callback. The feedback screen refuses to open until a callback is set;
 * the first getInstance sets up the app's own one.
 */
public class FeedbackController {
    private static volatile FeedbackController instance;

    public final Context context;
    public boolean initialized;
    public Callback callback;

    private FeedbackController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FeedbackController getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackController.class) {
                if (instance == null) {
                    instance = new FeedbackController(context);
                }
            }
        }
        if (!instance.initialized) {
            instance.init(new AppInitializer.FeedbackCallback(new AppInitializer(context)));
        }
        return instance;
    }

    /**
     * Only the first callback is kept.
     */
    public synchronized void init(Callback callback) {
        if (this.initialized) {
            return;
        }
        this.callback = callback;
        this.initialized = true;
    }

    /**
     * The app side of the feedback screen: what it offers as feedback types and images.
     */
    public interface Callback {
    }
}
